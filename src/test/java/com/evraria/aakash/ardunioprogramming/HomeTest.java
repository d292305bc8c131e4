/*
 * Checks the home list of MainActivity. The app starts on frag_home with 21 rows, a tapped row
 * replaces it with the matching fragment, and Back restores it. The second test walks every row in
 * order: rows 0 to 2 open the three menu fragments, and each row from 3 on opens one example
 * screen, which assertExampleScreen checks. Each tap and Back goes through helpers that idle the
 * main looper, so the fragment transaction has finished before current() is read.
 */
package com.evraria.aakash.ardunioprogramming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.ListView;

import com.evraria.aakash.ardunioprogramming.program.frag_gsm;
import com.evraria.aakash.ardunioprogramming.program.frag_home;
import com.evraria.aakash.ardunioprogramming.program.frag_i2c;
import com.evraria.aakash.ardunioprogramming.program.frag_liquidcrystal;
import com.evraria.aakash.ardunioprogramming.program_eeprom.frag_program_eeprom_put;
import com.evraria.aakash.ardunioprogramming.program_eeprom.frag_program_eeprom_read;
import com.evraria.aakash.ardunioprogramming.program_eeprom.frag_program_eeprom_update;
import com.evraria.aakash.ardunioprogramming.program_eeprom.frag_program_eeprom_write;
import com.evraria.aakash.ardunioprogramming.program_ethernet.frag_ethernet_chatserver;
import com.evraria.aakash.ardunioprogramming.program_ethernet.frag_ethernet_dhcpaddress;
import com.evraria.aakash.ardunioprogramming.program_ethernet.frag_ethernet_dhcpchatserver;
import com.evraria.aakash.ardunioprogramming.program_sdcard.frag_sdcard_dumpfile;
import com.evraria.aakash.ardunioprogramming.program_sdcard.frag_sdcard_files;
import com.evraria.aakash.ardunioprogramming.program_sdcard.frag_sdcard_listfiles;
import com.evraria.aakash.ardunioprogramming.program_softwareserial.frag_softwareserialexample;
import com.evraria.aakash.ardunioprogramming.program_softwareserial.frag_twoportreceive;
import com.evraria.aakash.ardunioprogramming.program_spi.frag_program_spi_barometric;
import com.evraria.aakash.ardunioprogramming.program_spi.frag_program_spi_digitalport;
import com.evraria.aakash.ardunioprogramming.program_stepper.frag_stepper_motorknob;
import com.evraria.aakash.ardunioprogramming.program_stepper.frag_stepper_onerevolution;
import com.evraria.aakash.ardunioprogramming.program_stepper.frag_stepper_onestepatatime;
import com.evraria.aakash.ardunioprogramming.program_stepper.frag_stepper_speedcontrol;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void startsOnTheHomeListAndBackReturnsToIt() {
        ListView list = homeList();
        assertEquals(frag_home.class, current().getClass());
        // 21 rows = 3 menu rows plus the 18 example rows that the second test walks.
        assertEquals(21, list.getCount());
        assertEquals("GSM", list.getAdapter().getItem(0));
        assertEquals("Speed Control", list.getAdapter().getItem(20));

        // Row 17 minus the 3 menu rows is index 14 of the example rows, which is the motor knob
        // screen in the second test's order.
        tapRow(list, 17);
        assertEquals(frag_stepper_motorknob.class, current().getClass());

        back();
        assertEquals(frag_home.class, current().getClass());
        // The list is looked up again from the current view rather than reused from before the
        // tap.
        assertEquals(21, homeList().getCount());
    }

    @Test
    public void eachRowOpensItsMenuOrExampleScreen() {
        Class<?>[] menus = {frag_gsm.class, frag_i2c.class, frag_liquidcrystal.class};
        for (int row = 0; row < menus.length; row++) {
            tapRow(homeList(), row);
            // assertSame compares the class objects, so a subclass of the menu would not pass.
            assertSame(menus[row], current().getClass());
            // Back returns to the home list, so the next tapRow finds it again.
            back();
        }
        // Listed in home list order, starting at row 3 just after the menus.
        Class<?>[] screens = {
                frag_program_eeprom_put.class, frag_program_eeprom_read.class,
                frag_program_eeprom_update.class, frag_program_eeprom_write.class,
                frag_ethernet_chatserver.class, frag_ethernet_dhcpaddress.class,
                frag_ethernet_dhcpchatserver.class,
                frag_sdcard_dumpfile.class, frag_sdcard_files.class, frag_sdcard_listfiles.class,
                frag_softwareserialexample.class, frag_twoportreceive.class,
                frag_program_spi_barometric.class, frag_program_spi_digitalport.class,
                frag_stepper_motorknob.class, frag_stepper_onerevolution.class,
                frag_stepper_onestepatatime.class, frag_stepper_speedcontrol.class
        };
        for (int i = 0; i < screens.length; i++) {
            // The row is menus.length + i, so i = 0 taps row 3 and i = 17 taps row 20, the last
            // row.
            tapRow(homeList(), menus.length + i);
            assertExampleScreen(screens[i]);
            back();
        }
    }
}
