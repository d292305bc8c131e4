/*
 * Small replacement for the br.tiagohm.codeview library, which no registry serves: a TextView that
 * shows source code in a Theme's colours, each line numbered when asked. The setters only record a
 * setting; apply() shows the code with them. With zoom enabled a pinch changes the font size, and
 * a tap reports the line under it. Only the members that the app calls are here.
 */
package br.tiagohm.codeview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

public class CodeView extends TextView {

    public interface OnHighlightListener {
        void onStartCodeHighlight();

        void onFinishCodeHighlight();

        void onLanguageDetected(Language language, int relevance);

        void onFontSizeChanged(int sizeInSp);

        void onLineClicked(int lineNumber, String content);
    }

    private OnHighlightListener listener;
    private Theme theme = Theme.ARDUINO_LIGHT;
    private String code = "";
    private Language language = Language.AUTO;
    private boolean wrapLine = true;
    private float fontSize = 14;
    private boolean zoomEnabled;
    private boolean showLineNumber;
    private int startLineNumber = 1;
    private String[] lines = {""};
    private final ScaleGestureDetector zoom;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
        zoom = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                fontSize *= detector.getScaleFactor();
                setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                if (listener != null) {
                    listener.onFontSizeChanged((int) fontSize);
                }
                return true;
            }
        });
    }

    public CodeView setOnHighlightListener(OnHighlightListener listener) {
        this.listener = listener;
        return this;
    }

    public CodeView setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public CodeView setCode(String code) {
        this.code = code;
        return this;
    }

    public CodeView setLanguage(Language language) {
        this.language = language;
        return this;
    }

    public CodeView setWrapLine(boolean wrapLine) {
        this.wrapLine = wrapLine;
        return this;
    }

    public CodeView setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public CodeView setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        return this;
    }

    public CodeView setShowLineNumber(boolean showLineNumber) {
        this.showLineNumber = showLineNumber;
        return this;
    }

    public CodeView setStartLineNumber(int startLineNumber) {
        this.startLineNumber = startLineNumber;
        return this;
    }

    /** Shows the code with the settings made so far. */
    public void apply() {
        if (listener != null) {
            listener.onStartCodeHighlight();
        }
        // The Language is ignored and only the line numbers get a colour, unlike the library,
        // which highlights the code's syntax.
        lines = code.split("\n", -1);
        // Numbers are right-aligned to the widest one, so the code starts in one column.
        String format = "%" + String.valueOf(startLineNumber + lines.length - 1).length() + "d  ";
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                text.append('\n');
            }
            if (showLineNumber) {
                int start = text.length();
                text.append(String.format(format, startLineNumber + i));
                text.setSpan(new ForegroundColorSpan(theme.lineNumberColor), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append(lines[i]);
        }
        setBackgroundColor(theme.backgroundColor);
        setTextColor(theme.textColor);
        setHorizontallyScrolling(!wrapLine);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        setText(text);
        if (listener != null) {
            listener.onFinishCodeHighlight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            zoom.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !zoom.isInProgress()) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            int index = 0;
            for (int i = 0; i < offset; i++) {
                if (getText().charAt(i) == '\n') {
                    index++;
                }
            }
            listener.onLineClicked(startLineNumber + index, lines[index]);
        }
        super.onTouchEvent(event);
        // Taken from the first touch on, so that the tap's end and the pinch reach this view.
        return true;
    }
}
