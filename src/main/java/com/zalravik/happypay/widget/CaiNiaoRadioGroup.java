/*
 * Replaces RadioGroup's own checking with one that reaches nested buttons. A hierarchy listener
 * hooks every RadioButton in each added subtree to one shared CheckedStateTracker, and the checked
 * button's id is kept in mCheckedId. A tap reaches the tracker, which unchecks the previous id and
 * records the new one; check does the same from code. While the group itself changes button
 * states, mProtectFromCheckedChange makes the tracker ignore the resulting events. Every change of
 * the recorded id goes through setCheckedId, which calls this class's own listener type.
 */
package com.zalravik.happypay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose RadioButtons may sit inside other layouts within it. Every RadioButton below
 * the group, at any depth, takes part, and only one is checked at a time.
 */
public class CaiNiaoRadioGroup extends RadioGroup {
    /**
     * -1 means no button is checked; it is the only record of the checked id that
     * getCheckedRadioButtonId reports.
     */
    private int mCheckedId = -1;
    /**
     * True only during the group's own setChecked calls, so the tracker does not treat those as
     * user taps.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * One instance is set on every tracked button, so all of them report to the same state.
     */
    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CheckedStateTracker();

    public CaiNiaoRadioGroup(Context context) {
        super(context);
        init();
    }

    public CaiNiaoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors, before inflation adds any children, so buttons from XML are
     * caught as they are added.
     */
    private void init() {
        // RadioGroup keeps its own hierarchy listener and passes each event on to this one.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                trackButtons(child, true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                trackButtons(child, false);
            }
        });
    }

    /**
     * Layouts are inflated bottom-up, so a child layout already holds its buttons when it is added
     * here; the whole subtree is searched.
     */
    private void trackButtons(View view, boolean add) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (!add) {
                button.setOnCheckedChangeListener(null);
                return;
            }
            // State is kept by id and found again with findViewById, so a button without an id
            // gets a generated one.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // Replaces whatever listener the button had before, including one RadioGroup set on a
            // direct child.
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            // A button that arrives already checked becomes the checked one and unchecks the
            // earlier one; if XML marks two buttons checked, the one added last wins.
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != -1 && mCheckedId != button.getId()) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                trackButtons(group.getChildAt(i), add);
            }
        }
    }

    @Override
    public void check(int id) {
        // Checking the id that is already checked does nothing and sends no callback; check(-1)
        // always goes on and reports -1.
        if (id != -1 && id == mCheckedId) {
            return;
        }
        // Set so that the setChecked calls below do not reach the tracker and report the change a
        // second time.
        mProtectFromCheckedChange = true;
        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != -1) {
            setCheckedStateForView(id, true);
        }
        mProtectFromCheckedChange = false;
        setCheckedId(id);
    }

    @Override
    public void clearCheck() {
        // Unchecks the current button and tells the listener -1.
        check(-1);
    }

    @Override
    public int getCheckedRadioButtonId() {
        // Answers from this class's record, not from RadioGroup's own field.
        return mCheckedId;
    }

    /**
     * An overload taking this class's interface; RadioGroup's setter for its own interface is a
     * separate method that this class never calls.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found; an id that is not
        // a RadioButton is ignored.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecked events and events caused by the group's own setChecked calls are skipped,
            // so only a button turning on by a tap acts.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            // Guards the uncheck of the previous button, whose event would otherwise come back
            // here.
            mProtectFromCheckedChange = true;
            if (mCheckedId != -1) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            // Records the tapped button and notifies, after the guard is lowered.
            setCheckedId(buttonView.getId());
        }
    }

    /**
     * Told which button is now checked; checkedId is -1 when none is.
     */
    public interface OnCheckedChangeListener {
        /**
         * Called with the group itself and the new id.
         */
        void onCheckedChanged(CaiNiaoRadioGroup group, int checkedId);
    }
}
