/*
 * Builds a PIN pad entirely in code and runs a small state machine over the digits typed. Key taps
 * collect digits in typed. Once passcodeLength digits are in, the entry is cleared and check acts
 * on it according to step: it compares with the local passcode, takes a new one, or confirms it.
 * Results go to the listener, which decides what happens next, and setTiptext then relabels the
 * tip for the new step. Callers configure the view through the chained setters, and a listener
 * must be set before any full entry or tap on the forgot line.
 */
package com.ralvora.idcardwallet.Security;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * PIN pad: a tip line, one CircleView dot a digit, the keys 0-9 with a delete key, and a forgot
 * line. What a full entry does depends on the passcode type that PasscodeActivity sets.
 */
public class PasscodeView extends LinearLayout implements View.OnClickListener {

    /**
     * Callbacks from check: onFail for any wrong entry, onSuccess for a correct check step that is
     * not an update, onConform once a new passcode is typed twice alike, and onForgetPass from the
     * forgot line.
     */
    public interface PasscodeViewListener {
        void onFail();

        void onSuccess(String number);

        void onConform(boolean isMatch, String typedPasscode);

        void onForgetPass();
    }

    private static final int STEP_CHECK = 0;    // compare with the local passcode
    private static final int STEP_NEW = 1;      // take a new passcode
    private static final int STEP_CONFIRM = 2;  // the new passcode again
    private static final int COLOR_EMPTY = Color.LTGRAY;
    private static final int COLOR_FILLED = Color.rgb(0x3F, 0x51, 0xB5);

    /**
     * Number of digits per entry and number of dots; change it only through setPasscodeLength so
     * the dots stay in step.
     */
    private int passcodeLength = 4;
    private String localPasscode = "";
    /**
     * Stays -1 until setPasscodeType is called; while it is negative the forgot line stays hidden.
     */
    private int passcodeType = -1;
    private int step = STEP_CHECK;
    private String typed = "";
    /**
     * First entry of a new passcode, held between STEP_NEW and STEP_CONFIRM.
     */
    private String newPasscode;
    private PasscodeViewListener listener;
    private TextView tipView, forgotView;
    private LinearLayout dots;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tipView = addText("Enter passcode", 20);
        dots = new LinearLayout(context);
        addView(dots);
        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        // Twelve cells in three columns give a 3-by-4 phone layout; the blank label fills the cell
        // left of 0 and gets no click listener.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};
        for (String label : labels) {
            TextView key = new TextView(context);
            key.setText(label);
            // onClick reads the tag, not the text, to tell digits from Del.
            key.setTag(label);
            key.setTextSize(26);
            key.setGravity(Gravity.CENTER);
            key.setMinimumWidth(dp(80));
            key.setMinimumHeight(dp(64));
            if (!label.isEmpty()) {
                key.setOnClickListener(this);
            }
            keys.addView(key);
        }
        addView(keys);
        forgotView = addText("Forgot passcode?", 16);
        forgotView.setVisibility(GONE);
        forgotView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onForgetPass();
            }
        });
        // Builds the first 4 dots; the dots layout must already exist before this call.
        setPasscodeLength(passcodeLength);
    }

    private TextView addText(String text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setPadding(0, dp(16), 0, dp(16));
        addView(view);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; for example, at density 2.0 a key's 80 dp minimum
        // width becomes 160 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public PasscodeView setPasscodeLength(int length) {
        passcodeLength = length;
        // Old dots are dropped and rebuilt, so the dot count always equals the length; each dot is
        // 28 by 16 dp with 6 dp of side padding.
        dots.removeAllViews();
        for (int i = 0; i < length; i++) {
            CircleView dot = new CircleView(getContext());
            dot.setPadding(dp(6), 0, dp(6), 0);
            dots.addView(dot, new LayoutParams(dp(28), dp(16)));
        }
        showDots();
        return this;
    }

    public PasscodeView setLocalPasscode(String passcode) {
        localPasscode = passcode;
        return this;
    }

    public PasscodeView setListener(PasscodeViewListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * SET_PASSCODE starts with a new passcode; every other type first checks the local one.
     */
    public PasscodeView setPasscodeType(int type) {
        passcodeType = type;
        // Also resets the step, so calling it again restarts the flow.
        step = type == PasscodeActivity.SET_PASSCODE ? STEP_NEW : STEP_CHECK;
        return this;
    }

    /**
     * Reads step after check has moved it, so it shows the prompt for the next entry.
     */
    public void setTiptext() {
        if (step == STEP_NEW) {
            tipView.setText("Enter new passcode");
        } else if (step == STEP_CONFIRM) {
            tipView.setText("Confirm passcode");
        } else {
            tipView.setText("Enter passcode");
        }
        // Forgetting only matters while a stored passcode is asked for.
        forgotView.setVisibility(step == STEP_CHECK && passcodeType >= 0 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        // Del on an empty entry does nothing. Digits past the length cannot pile up, because a
        // full entry is cleared at once.
        if (key.equals("Del")) {
            if (!typed.isEmpty()) {
                typed = typed.substring(0, typed.length() - 1);
            }
        } else if (typed.length() < passcodeLength) {
            typed = typed + key;
        }
        showDots();
        if (typed.length() == passcodeLength) {
            // The entry is cleared before check runs, so the dots are empty when the listener
            // reacts. Example with UPDATE_PASSCODE and local 1234: typing 1234 moves to STEP_NEW,
            // 5678 moves to STEP_CONFIRM, and 5678 again calls onConform(true, "5678").
            String input = typed;
            typed = "";
            showDots();
            check(input);
            setTiptext();
        }
    }

    private void check(String input) {
        if (step == STEP_NEW) {
            newPasscode = input;
            step = STEP_CONFIRM;
        } else if (step == STEP_CONFIRM) {
            // A mismatch drops back to STEP_NEW, so both the new passcode and its confirmation
            // must be typed again.
            if (input.equals(newPasscode)) {
                listener.onConform(true, input);
            } else {
                step = STEP_NEW;
                listener.onFail();
            }
        } else if (!input.equals(localPasscode)) {
            listener.onFail();
        } else if (passcodeType == PasscodeActivity.UPDATE_PASSCODE) {
            step = STEP_NEW;
        } else {
            listener.onSuccess(input);
        }
    }

    private void showDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((CircleView) dots.getChildAt(i)).setColor(i < typed.length() ? COLOR_FILLED : COLOR_EMPTY);
        }
    }
}
