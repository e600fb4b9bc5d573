// Stands in for OptionsPickerView of bigkoo's pickerview: a dialog with two linked wheels
// (the second lists the choices under the first) and a confirm button.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Turning the first wheel refills the second from the sublist at that index, starting at 0, and 确定
 * passes both wheel values to the listener. setPicker ignores its linkage argument, unlike the
 * library, where false leaves the two wheels independent.
 */
public class OptionsPickerView<T> {
    /**
     * The chosen indexes; the third is always 0 here.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final AlertDialog mDialog;
    private ArrayList<ArrayList<T>> mItems2;
    private boolean mCyclic = true;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(mWheel2, mItems2.get(newVal), 0);
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(mWheel1);
        layout.addView(mWheel2);
        mDialog = new AlertDialog.Builder(context).setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0);
                    }
                }).create();
    }

    /**
     * The wheels are always linked here.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            boolean linkage) {
        mItems2 = options2Items;
        fill(mWheel1, options1Items, 0);
        fill(mWheel2, options2Items.get(0), 0);
    }

    public void setTitle(String title) {
        mDialog.setTitle(title);
    }

    /**
     * The wheels wrap around.
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        mWheel1.setWrapSelectorWheel(cyclic);
        mWheel2.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1, int option2) {
        mWheel1.setValue(option1);
        fill(mWheel2, mItems2.get(option1), option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    private void fill(NumberPicker wheel, ArrayList<T> items, int value) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(mCyclic);
    }
}
