/*
 * Builds the start list from three parallel arrays and turns a tap into a fragment swap.
 * onViewCreated hands the titles, subtitles and images to MyListAdapter. onListItemClick takes the
 * tapped position as an index into screens, builds that class by name through the fragment factory
 * and replaces the content of R.id.mylayout, keeping the old state on the back stack. A single
 * position indexes all three arrays, so they must stay the same length, 21 entries each, and in
 * the same order.
 */
package com.evraria.aakash.ardunioprogramming.program;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import com.evraria.aakash.ardunioprogramming.program_eeprom.frag_program_eeprom_put;
import com.evraria.aakash.ardunioprogramming.program_eeprom.frag_program_eeprom_read;
import com.evraria.aakash.ardunioprogramming.program_eeprom.frag_program_eeprom_update;
import com.evraria.aakash.ardunioprogramming.program_eeprom.frag_program_eeprom_write;
import com.evraria.aakash.ardunioprogramming.program_ethernet.frag_ethernet_chatserver;
import com.evraria.aakash.ardunioprogramming.program_ethernet.frag_ethernet_dhcpaddress;
import com.evraria.aakash.ardunioprogramming.program_ethernet.frag_ethernet_dhcpchatserver;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.MyListAdapter;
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
import com.myprg.aakash.ardunioprogramming.R;

/**
 * The home list: one row for each example menu, then one for each example screen that no menu
 * opens. A tap opens the row's fragment in R.id.mylayout on the back stack, as the menus do, so
 * Back returns here.
 */
public class frag_home extends ListFragment {

    /**
     * The three arrays are in row order: a title, its subtitle and the fragment it opens.
     */
    String[] maintitle = {
            "GSM", "I2C", "LiquidCrystal",
            "EEPROM Put", "EEPROM Read", "EEPROM Update", "EEPROM Write",
            "Chat Server", "DHCP Address", "DHCP Chat Server",
            "Dump File", "Files", "List Files",
            "Software Serial Example", "Two Port Receive",
            "Barometric Pressure Sensor", "Digital Potentiometer",
            "Motor Knob", "One Revolution", "One Step at a Time", "Speed Control"
    };

    /**
     * Each entry is the subtitle under the title at the same index. The first three read "Menu"
     * and mark the rows that open further lists; the rest name the library group of the example.
     */
    String[] subtitle = {
            "Menu", "Menu", "Menu",
            "EEPROM", "EEPROM", "EEPROM", "EEPROM",
            "Ethernet", "Ethernet", "Ethernet",
            "SD", "SD", "SD",
            "SoftwareSerial", "SoftwareSerial",
            "SPI", "SPI",
            "Stepper", "Stepper", "Stepper", "Stepper"
    };

    /**
     * onListItemClick reads this array by the tapped position, so its order must match maintitle.
     * For example, position 4 is "EEPROM Read" and opens frag_program_eeprom_read. Each class here
     * must be a Fragment with a public no-argument constructor, because it is created from its
     * name.
     */
    Class<?>[] screens = {
            frag_gsm.class, frag_i2c.class, frag_liquidcrystal.class,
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

    /**
     * Only the menu rows have an image.
     */
    Integer[] imgid = {
            R.drawable.ic_launcher_background, R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() supplies the inflater for the rows. imgid has three entries against 21
        // titles, which MyListAdapter accepts: rows from position 3 on show no image.
        setListAdapter(new MyListAdapter(getActivity(), maintitle, subtitle, imgid));
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        // The parent manager is the one that holds this fragment, which is the activity's manager
        // that MainActivity used to add it. The new screen therefore lands in the same container.
        FragmentManager manager = getParentFragmentManager();
        // Each tap creates a new instance from the class name. The app context's class loader
        // resolves that name. requireContext() throws if the fragment is no longer attached.
        Fragment fragment = manager.getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), screens[position].getName());
        // addToBackStack and replace can come in either order as long as both come before commit.
        // Back then undoes the replace and shows this list again.
        manager.beginTransaction()
                .addToBackStack(null)
                .replace(R.id.mylayout, fragment)
                .commit();
    }
}
