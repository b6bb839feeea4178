/*
 * Builds and shows the app's popups through one shared static PopupWindow: a single-choice sheet,
 * a date-range filter sheet, an image dialog with a close button, and a plain list with a cancel
 * action. Each show method inflates a layout and wires its click listeners. It then passes the
 * view to an initEditWindow variant, which calls init and positions the window. init only creates
 * a window when none is held, so dismissPopupWindow must run before another popup can show new
 * content; it restores the activity's alpha and clears the reference. Choices come back through
 * the small callback interfaces, and the date filter keeps its dates, type and label in static
 * fields between openings.
 */
package com.zalravik.happypay.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.AdapterText;
import com.zalravik.happypay.adapter.AdapterText2;
import com.zalravik.happypay.common.T;

import java.text.SimpleDateFormat;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * All members are static, so every caller shares the one held window and the filter state below.
 */
public class PopWindowUtils {

    /**
     * These copy the android.view.Gravity values under local names; the show methods below pass
     * Gravity directly.
     */
    public static int GRAVITY_LEFT = Gravity.LEFT;
    public static int GRAVITY_RIGHT = Gravity.RIGHT;
    public static int GRAVITY_TOP = Gravity.TOP;
    public static int GRAVITY_BOTTOM =  Gravity.BOTTOM;

    /**
     * Style resource ids passed as init's animation argument; every show method uses DOWN_TO_TOP,
     * and the anchored initEditWindow uses DOWN_TO_BOTTOM.
     */
    public static int LEFT_TO_RIGHT = R.style.ActionLeftToRight;
    public static int RIGHT_TO_LEFT = R.style.ActionRightToLeft;
    public static int DOWN_TO_TOP = R.style.ActionSheetDialogAnimation;
    public static int DOWN_TO_BOTTOM = R.style.ActionDownToButtom;

    /**
     * The single window in use, or null when none is held; dismissPopupWindow resets it to null.
     */
    public static PopupWindow popupWindow;
    /**
     * The last choice in showBootomSelect2, reported through CallBacka together with
     * selectedPosition.
     */
    private static String selectedText;
    private static int selectedPosition;

    /**
     * Filter kind reported by showBootomSelect: 0 for a custom start and end date, 1 to 4 for the
     * preset labels tv1 to tv4; starts at 2, the preset highlighted when no dates are stored.
     */
    public static int type = 2;
    /**
     * Label text for the chosen preset, handed to CallBackSelect.onSure with type.
     */
    public static String typeTxt;
    /**
     * Custom range dates kept between openings of the filter; an empty value means not chosen, and
     * the search step parses them as yyyy-MM-dd.
     */
    public static String startT, endT;

    /**
     * When a window is already held, contentView and height are ignored and only the flags,
     * listener and animation are reapplied to the old window.
     */
    public static void init(int animation, int height, boolean canClose, View contentView,
                            Activity activity) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, height, true);
        }
        // Touchable, outside-touchable and focusable together let the window take input and
        // receive taps that land outside it.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Only with canClose is the empty background and the dismiss listener set, so a window
        // closed by the system also undims the activity and drops the held reference.
        if (canClose) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // dismissPopupWindow calls dismiss(), which fires this listener again. The
                    // window is no longer showing then, so the second call does not dismiss again.
                    dismissPopupWindow(activity);
                }
            });
        }
        // Set before any showAt or showAsDropDown call, which happens in the initEditWindow
        // variants after init returns.
        popupWindow.setAnimationStyle(animation);
    }

    /**
     * Full-height window at the right of the decor view, with the activity dimmed to half alpha
     * first.
     */
    public static void initEditWindow(int animation, boolean canClose, View contentView, Activity activity) {
        init(animation, RelativeLayout.LayoutParams.MATCH_PARENT, canClose, contentView, activity);

        setParentViewAlpha(0.5f, activity);

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    /**
     * Same full-height placement as the method above but leaves the activity alpha untouched.
     */
    public static void initEditWindow1f(int animation, boolean canClose, View contentView, Activity activity) {
        init(animation, RelativeLayout.LayoutParams.MATCH_PARENT, canClose, contentView, activity);

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    /**
     * Drops the window below anchor v; the dim is cleared first, so the activity stays at full
     * alpha.
     */
    public static void initEditWindow(View v, boolean canClose, View contentView, Activity activity) {
        // 设置popwindow显示位置
        setParentViewAlpha(1.0f, activity);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // From API 24 the window wraps its content and sits 180 px below the anchor; older levels
        // use full height with smaller offsets.
        if (Build.VERSION.SDK_INT >= 24) {
            init(DOWN_TO_BOTTOM, RelativeLayout.LayoutParams.WRAP_CONTENT, canClose, contentView, activity);
            popupWindow.showAsDropDown(v, 0, 180);
        } else if (Build.VERSION.SDK_INT > 19) {
            // API levels 20 to 23 use the four-argument showAsDropDown with gravity 0 and a 175 px
            // offset.
            init(DOWN_TO_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT, canClose, contentView, activity);
            popupWindow.showAsDropDown(v, 0, 175, 0);
        } else {
            // API 19 and below use a 75 px offset.
            init(DOWN_TO_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT, canClose, contentView, activity);
            popupWindow.showAsDropDown(v, 0, 75, 0);
        }
    }

    // 弹出窗口时背景变暗
    public static void setParentViewAlpha(float alpha, Activity activity) {
        // Changes the activity window's own alpha, not the popup's; for example 0.5f sets lp.alpha
        // to 0.5 and adds FLAG_DIM_BEHIND, while exactly 1.0f clears that flag.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    // 关闭面窗口
    public static void dismissPopupWindow(Activity ac) {
        // This is a no-op when no popup is held, so it is safe to call from several handlers and
        // from the dismiss listener, which runs when the back key or an outside tap has already
        // closed the window.
        if (popupWindow != null) {
            // The activity is undimmed before the window closes, so the screen is restored even
            // when the window was already gone.
            setParentViewAlpha(1.0f, ac);
            if (popupWindow.isShowing()) popupWindow.dismiss();
            // Clearing the reference makes the next init build a fresh window around the new
            // content view.
            popupWindow = null;
        }
    }

    /**
     * True only while a window is held and still on screen.
     */
    public static boolean isShow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    //创建底部选择框
    public static void showBootomSelect2(final Activity activity, String bottom, List<String> items, final CallBacka callBack) {
        // Expects a non-empty items list because the first item seeds the selection.
        View customView;
        // Lists longer than five use pop_bottom_select2; for example six items take that layout
        // and five or fewer take pop_bottom_select.
        if (items.size() > 5) {
            customView = LayoutInflater.from(activity).inflate(R.layout.pop_bottom_select2, null);
        } else {
            customView = LayoutInflater.from(activity).inflate(R.layout.pop_bottom_select, null);
        }
        RelativeLayout bg = (RelativeLayout) customView.findViewById(R.id.bg);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
        TextView cancel = (TextView) customView.findViewById(R.id.cancel);
        TextView sure = (TextView) customView.findViewById(R.id.sure);
        RecyclerView rlvItem = (RecyclerView) customView.findViewById(R.id.rlvItem);
        // The confirm button is hidden, so in this layout a choice is made only by tapping an
        // item, which closes and reports at once.
        sure.setVisibility(View.GONE);
        if (items != null) {
            // Seeds the selection with the first item so selectedPosition and selectedText never
            // keep a value from an earlier list.
            selectedPosition = 0;
            selectedText = items.get(0);
        }
        if (!TextUtils.isEmpty(bottom)) {
            tvTitle.setText(bottom);
        }
        AdapterText adapterText = new AdapterText(activity, R.layout.item_text1, items);
        rlvItem.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        rlvItem.setAdapter(adapterText);
        // The adapter is told the chosen position and redrawn before the window closes.
        adapterText.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterText.selectPosition(position);
                adapterText.notifyDataSetChanged();
                selectedText = items.get(position);
                selectedPosition = position;
                // Dismissing before the callback means a popup opened from onSelect gets a new
                // window rather than reusing this one.
                dismissPopupWindow(activity);
                if (callBack != null) {
                    callBack.onSelect(selectedPosition, selectedText);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selectedText shows a prompt instead of closing.
                if (!TextUtils.isEmpty(selectedText)) {
                    dismissPopupWindow(activity);
                    if (callBack != null) {
                        callBack.onSelect(selectedPosition, selectedText);
                    }
                } else {
                    T.showShort(activity, "请选择");
                }
            }
        });
        // The backdrop and the cancel button close the sheet without calling the callback.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(activity);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(activity);
            }
        });
        // Shown last, after all listeners are attached, as a full-height window over the dimmed
        // activity.
        initEditWindow(DOWN_TO_TOP, true, customView, activity);
    }

    /**
     * Receives the filter result: start and end dates, the type code and its label.
     */
    public interface CallBackSelect {
        void onSure(String startT, String endT, int type, String typeTxt);
    }

    /**
     * Passing clear as true discards any stored custom dates before the sheet is shown.
     */
    public static void showBootomSelect(final Activity activity, boolean clear, final CallBackSelect callBack) {
        View customView = LayoutInflater.from(activity).inflate(R.layout.pop_bottom_select_jy, null);
        RelativeLayout bg = (RelativeLayout) customView.findViewById(R.id.bg);
        ImageView ivDel = (ImageView) customView.findViewById(R.id.ivDel);
        LinearLayout llStart = (LinearLayout) customView.findViewById(R.id.llStart);
        LinearLayout llEnd = (LinearLayout) customView.findViewById(R.id.llEnd);
        TextView tvStart = (TextView) customView.findViewById(R.id.tvStart);
        TextView tvEnd = (TextView) customView.findViewById(R.id.tvEnd);
        TextView tv1 = (TextView) customView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) customView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) customView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) customView.findViewById(R.id.tv4);
        TextView tvReset = (TextView) customView.findViewById(R.id.tvReset);
        TextView tvSearch = (TextView) customView.findViewById(R.id.tvSearch);
        // With no stored dates the tv2 preset is highlighted and type becomes 2; otherwise type is
        // 0 for the stored custom range and no preset is highlighted.
        if (TextUtils.isEmpty(startT) && TextUtils.isEmpty(endT)) {
            type = 2;
            tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tv2.setTextColor(activity.getResources().getColor(R.color.black));
            tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));
        } else {
            type = 0;
            tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tv2.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));
        }
        // The label is reset on every opening, whichever type was chosen above.
        typeTxt = "今日";
        tvStart.setText(TextUtils.isEmpty(startT) ? "请选择开始时间" : startT);
        tvEnd.setText(TextUtils.isEmpty(endT) ? "请选择结束时间" : endT);

        // The dates are emptied after type was set from them, so type keeps the value chosen in
        // the check above.
        if (clear == true) {
            startT = "";
            endT = "";
            tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tv2.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));
            tvStart.setText("请选择开始时间");
            tvEnd.setText("请选择结束时间");
        }
        // Picking a start date drops any preset highlight but leaves typeTxt unchanged.
        llStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv2.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));
                TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
                    public void handle(String time) {
                        type = 0;
                        // Keeps only the text before the first space of the picked value, the date
                        // part that the search step parses.
                        startT = time.split(" ")[0];
                        tvStart.setText(startT);
                    }
                }, TimeUtils.getSystemNextYearTime(-3), TimeUtils.getSystemNextYearTime(0));
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setTitle("起始日期");
                timeSelector.setIsLoop(true);
                timeSelector.show();
            }
        });
        llEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv2.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));

                // The end picker needs a start date, since its lower bound is built from startT.
                if (TextUtils.isEmpty(startT)) {
                    T.showShort(activity, "请先选择开始时间");
                    return;
                }
                // Starting the range at startT plus midnight keeps the end picker from offering a
                // day before the start.
                TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
                    public void handle(String time) {
                        endT = time.split(" ")[0];
                        tvEnd.setText(endT);
                        type = 0;
                        // An empty label marks the result as a custom range.
                        typeTxt = "";
                    }
                }, startT + " 00:00:00", TimeUtils.getSystemNextYearTime(0));
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setTitle("截止日期");
                timeSelector.setIsLoop(true);
                timeSelector.show();
            }
        });
        // Each preset button highlights itself, sets its own type and label, and clears the custom
        // dates and their prompts; tv1 gives type 1.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(activity.getResources().getColor(R.color.black));
                tv2.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));
                type = 1;
                startT = "";
                endT = "";
                typeTxt = "昨日";
                tvStart.setText("请选择开始时间");
                tvEnd.setText("请选择结束时间");
            }
        });
        // Preset 2, the same one chosen by default when no dates are stored.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv2.setTextColor(activity.getResources().getColor(R.color.black));
                tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));
                type = 2;
                startT = "";
                endT = "";
                typeTxt = "今日";
                tvStart.setText("请选择开始时间");
                tvEnd.setText("请选择结束时间");
            }
        });
        // Preset 3, with the same reset of custom dates.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv2.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv3.setTextColor(activity.getResources().getColor(R.color.black));
                tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));
                type = 3;
                startT = "";
                endT = "";
                typeTxt = "本周";
                tvStart.setText("请选择开始时间");
                tvEnd.setText("请选择结束时间");
            }
        });
        // Preset 4, with the same reset of custom dates.
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv2.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv4.setTextColor(activity.getResources().getColor(R.color.black));
                type = 4;
                startT = "";
                endT = "";
                typeTxt = "本月";
                tvStart.setText("请选择开始时间");
                tvEnd.setText("请选择结束时间");
            }
        });
        // Leaves type 0 with no dates and no highlighted preset.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                typeTxt = "昨日";
                startT = "";
                endT = "";
                tv1.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv2.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv3.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tv4.setTextColor(activity.getResources().getColor(R.color.gray_99));
                tvStart.setText("请选择开始时间");
                tvEnd.setText("请选择结束时间");
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before validation, so a rejected range shows its message after
                // the popup is gone and no callback is made.
                dismissPopupWindow(activity);
                // Only the custom range is checked; presets go straight to the callback.
                if (type == 0) {
                    SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
                    int days = 0;
                    // If either date fails to parse, the exception is logged and days stays 0, so
                    // both checks below pass.
                    try {
                        days = TimeUtils.differentDays(myFmt.parse(startT), myFmt.parse(endT));
                        Log.e("时间区间天数",""+days);
                    } catch (Exception e) {
                        Log.e("时间区间天数Exception",""+e.getMessage());
                        e.printStackTrace();
                    }
                    // A span of 31 days stops here with a message, while 30 is accepted.
                    if(days>30){
                        T.show(activity,"查询时间区间不能大于30天",2000);
                        return;
                    }
                    // A start date picked after the end date gives a negative span.
                    if (days < 0) {
                        T.show(activity, "开始时间不能晚于结束时间", 2000);
                        return;
                    }
                }

                // The current static values are reported, so the caller sees the same state that
                // the next opening restores.
                if (callBack != null) {
                    callBack.onSure(startT, endT, type, typeTxt);
                }
            }
        });
        // The close icon dismisses without reporting a result.
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(activity);
            }
        });
        // Shown with the same full-height dimmed placement as the other sheets.
        initEditWindow(DOWN_TO_TOP, true, customView, activity);
    }


    /**
     * Single action fired when the dialog image is tapped.
     */
    public interface CallBackAction {
        void click();
    }

    /**
     * Tapping the image closes the dialog, then runs the action; the close icon only dismisses it.
     */
    public static void showCenterDialog(final Activity activity, final CallBackAction backAction) {
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_action, null);
        RelativeLayout rlbg = (RelativeLayout) customView.findViewById(R.id.rlbg);
        ImageView ivImg = (ImageView) customView.findViewById(R.id.ivImg);
        ImageView ivClose = (ImageView) customView.findViewById(R.id.ivClose);

        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(activity);
                if (backAction != null) {
                    backAction.click();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(activity);
            }
        });
        initEditWindow(DOWN_TO_TOP, true, customView, activity);
    }

    /**
     * onSelect reports a tapped list item and cancel reports the cancel button.
     */
    public interface CallBack {
        void onSelect(int position, String text);

        void cancel();
    }

    /**
     * Selection-only callback used by showBootomSelect2.
     */
    public interface CallBacka {
        void onSelect(int position, String text);
    }

    /**
     * Item text is read from items at the tapped position, so the list must not change while the
     * sheet is open.
     */
    public static void showBottomList(final Activity activity, String bottom, final List<String> items, final CallBack callback) {
        View customView =
                LayoutInflater.from(activity).inflate(R.layout.pop_bottom_list, null);
        RecyclerView rlvItem = customView.findViewById(R.id.rlvItem);
        TextView tvTitle = customView.findViewById(R.id.tvTitle);
        TextView tvCancel = customView.findViewById(R.id.tvCancel);
        if (!TextUtils.isEmpty(bottom)) {
            tvTitle.setText(bottom);
        }
        rlvItem.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        AdapterText2 listAdapter = new AdapterText2(activity, R.layout.item_text666, items);
        rlvItem.setAdapter(listAdapter);
        // Closes first, then reports the position and its item text.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismissPopupWindow(activity);
                if (callback != null) {
                    callback.onSelect(position, items.get(position));
                }
            }
        });
        // cancel is called only from this button; closing by the back key or an outside tap goes
        // through the dismiss listener and reports nothing.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(activity);
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        initEditWindow(DOWN_TO_TOP, true, customView, activity);
    }

}
