/*
 * Builds and drives the player's pop-up menu: a category column and an option column inside one
 * PopupWindow, plus a QR popup and a full-screen text popup built once and reused. The constructor
 * inflates the views, sizes both columns from a measured sample string, renders the QR bitmap with
 * ZXing and wires the adapters and key listener. show opens the popup and rebuilds the option
 * column for the selected category. Clicks and D-pad presses move the static groupIndex,
 * optionIndex and focusedColumn, which all instances share, and applyMenuAction reads them to
 * change one setting. show, selectOption, selectGroup and each key-down restart a ten-second timer
 * that runs hideRunnable, and display strings are rebuilt at runtime by sliceDecode followed by
 * decodeText.
 */
package app.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.channel.ChannelList;
import app.data.Initializer;
import app.data.NetUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.player.activity.PlayerActivity;
import com.player.diyp2020.DanyProxy;
import com.player.views.RVListView;
import com.tvhub.live.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import setting.MySettings;

public class ChannelMenu {
    /**
     * Static, so it is assigned once when the class is initialized and refers to whatever list
     * object Initializer.urlList held at that moment. Entries later added to that same list show
     * up here, but if Initializer.urlList is later pointed at a new list this field keeps
     * referring to the old one. Action 11 of applyMenuAction indexes it by optionIndex.
     */
    static public ArrayList<String> channelUrls = Initializer.urlList;
    /**
     * Never shown by this class itself; it is the anchor passed to showAtLocation for the first
     * showing of listPopup and for the QR and text popups.
     */
    public View mainView;//用来显示悬浮窗的背景View，主界面
    /**
     * Root of the two-column panel. It carries the key listener, receives focus in show, and is
     * the anchor for every showing of listPopup after the first.
     */
    public View panelView;// 左右菜单
    public View helpView;// 文本信息界面
    public View qrView;// 二维码界面
    /**
     * One row per entry of groups. Its adapter is created once in the constructor, and the
     * highlighted row follows groupIndex.
     */
    public RVListView categoryList;
    /**
     * Its adapter is replaced by rebuildAdapter whenever the menu opens or the category changes,
     * so after a successful rebuild it lists groups.get(groupIndex).items.
     */
    public RVListView optionList;
    public LinearLayout panelLayout;
    public TextView addressText;// 二维码界面的文本
    public TextView helpText;
    /**
     * Null until the first rebuildAdapter call. The left, right, up and down branches of handleKey
     * and the last step of applyMenuAction dereference it, so show or selectGroup has to run
     * before any of them.
     */
    public ChannelAdapter optionAdapter;
    public CategoryAdapter categoryAdapter;
    /**
     * Rebuilt from the current channel's extraUrls on every rebuildAdapter call, so a channel
     * change is picked up the next time the menu opens or the category changes.
     */
    public MenuList groups;
    /**
     * Not assigned in this class. Where it is used it is cast to PlayerActivity.MenuCallback to
     * reach its activity; most branches of applyMenuAction check it for null first, while
     * onClearConfirm and the showFloatWindow branch need it to be set.
     */
    public MenuListener listener;
    public ChannelList channelData;
    /**
     * A new instance is created each time applyMenuAction opens the QR screen; the action button's
     * click handler dismisses whichever instance was created last.
     */
    public PopupWindow qrPopup;// 二维码弹窗
    /**
     * Created by the first show call and reused after that. dismiss, the QR screen and the text
     * screens all close it, so show must have run before those paths.
     */
    public PopupWindow listPopup;// 左右菜单窗口
    /**
     * Picks the starting column in show and resetToFirst: true gives 1, the category list, and
     * false gives -1.
     */
    public boolean focusCategoriesOnShow = true;
    public Context context;
    /**
     * Created on the thread that constructs the menu, which therefore needs a Looper; hideRunnable
     * is posted here, so it runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Created by the first scheduleHide call and null before that.
     */
    public Runnable hideRunnable;
    public Button actionButton;// 二维码界面的按钮
    /**
     * Static, so every ChannelMenu instance shares it. The left key resets it to 0; the up and
     * down keys move it within the current category's items.
     */
    public static int optionIndex;// 选项选中位置
    /**
     * Static and shared. In the category column the up and down keys keep it between 0 and
     * groups.size() - 1, and resetToFirst sets it back to 0.
     */
    public static int groupIndex;// 分类选中位置
    /**
     * Values used are 1 (category list focused), 0 (option list focused) and -1 (set by show and
     * resetToFirst when focusCategoriesOnShow is false). handleKey treats -1 like the option list
     * for up and down, but OK acts only at exactly 0.
     */
    static public int focusedColumn = 1;// 焦点所在列表：1 分类列表，0 选项列表
    /**
     * True when the last action came from selectOption, false when it came from the OK or Enter
     * key in handleKey.
     */
    public boolean optionClicked = false;
    public ImageView qrImage;// 二维码
    /**
     * Static list of six preset values, replaced by each constructor call. Action 8 of
     * applyMenuAction picks one by optionIndex, so that index must stay below 6 there.
     */
    public static ArrayList<String> optionLabels;

    /**
     * Needs a ChannelList whose current channel is set, because the category rows come from it.
     * ScreenMetrics must already hold the screen size, unit width and tenth height, since the
     * column widths, text sizes, button size and QR size all derive from it.
     */
    public ChannelMenu(Context context, ChannelList channels) {
        this.context = context;
        this.channelData = channels;

        //得到List界面的View
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent, so neither view is attached to a window until a popup shows
        // it.
        this.mainView = inflater.inflate(R.layout.layout001d, null);
        this.panelView = inflater.inflate(R.layout.layout0036, null);
        
        //右菜单
        this.optionList = panelView.findViewById(R.id.id00cc);
		this.panelLayout = panelView.findViewById(R.id.id0187);
        this.categoryList = panelView.findViewById(R.id.id00cd);

        // Throwaway TextView used only to measure a sample string at the same pixel text size the
        // lists use; the measured width becomes the width of both columns.
        TextView measureView = new TextView(this.context);
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
        // 按示例文本计算列表宽度
        int width = (int) measureView.getPaint().measureText(decodeText(sliceDecode(0, 7, 3483)).intern());
        // The layout params read from panelLayout get the full screen height and the measured
        // width and are then set on categoryList; the option list only has its width changed and
        // keeps its own height.
        ViewGroup.LayoutParams params = this.panelLayout.getLayoutParams();
        params.height = ScreenMetrics.screenSize.y;
        params.width = width;
        this.categoryList.setLayoutParams(params);
        params = this.optionList.getLayoutParams();
        params.width = width;
        this.optionList.setLayoutParams(params);

        //其他界面的View
        this.helpView = inflater.inflate(R.layout.layout0038, null);
        // Both extra screens are built once here and reused every time their popups open.
        this.qrView = inflater.inflate(R.layout.layout0040, null);

        //二维码弹窗
        this.addressText = qrView.findViewById(R.id.id0167);
        qrImage = qrView.findViewById(R.id.id0168);
        actionButton = qrView.findViewById(R.id.id0169);
        // The label is a decoded prefix, the device's local IP from NetUtils, a one-character
        // decoded separator and the literal 2020, joined in that order.
        this.addressText.setText(new StringBuilder(decodeText(sliceDecode(7, 38, 419)).intern()).append(NetUtils.getLocalIp()).append(decodeText(sliceDecode(38, 39, 4827)).intern()).append(2020).toString());
        this.addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);

        // The button is a fifth of the screen width and a tenth of its height; on a
        // 1920-pixel-wide screen, 1920 / 5 gives a width of 384.
        params = actionButton.getLayoutParams();
        params.width = ScreenMetrics.screenSize.x / 5;
        params.height = ScreenMetrics.tenthHeight;
        actionButton.setLayoutParams(params);

        // Text is 1.2 times the unit width in integer math: a unit width of 25 gives 25 * 12 / 10
        // = 30 px.
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth * 12 / 10);

        // QR content follows the same pattern as the label above, with a different decoded prefix
        // but the same separator and number, so both show the same address.
        String code = decodeText(sliceDecode(39, 46, 304)).intern() + NetUtils.getLocalIp() + decodeText(sliceDecode(38, 39, 4827)).intern() + "2020";
        // The QR side is two fifths of the screen height: 1080 gives 2160 / 5 = 432 px. The same
        // expression sizes qrImage further down.
        int size = ScreenMetrics.screenSize.y * 2 / 5;
        // Each of the three hints is added only when its decoded string is non-empty; an empty
        // value leaves ZXing's own default for that hint.
        String characterSet = decodeText(sliceDecode(46, 51, 1940)).intern();
        String errorCorrection = decodeText(sliceDecode(51, 52, 2950)).intern();
        String margin = decodeText(sliceDecode(52, 53, 4235)).intern();
        // Stays null if encode throws WriterException.
        Bitmap bm = null;
        // The guard also admits a size of 0.
        if (!TextUtils.isEmpty(code) && size >= 0) {
            try {
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                if (!TextUtils.isEmpty(characterSet)) {
                    hints.put(EncodeHintType.CHARACTER_SET, characterSet);
                }

                if (!TextUtils.isEmpty(errorCorrection)) {
                    hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
                }

                if (!TextUtils.isEmpty(margin)) {
                    hints.put(EncodeHintType.MARGIN, margin);
                }

                // ZXing returns a size-by-size matrix in which true marks a dark module.
                BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, size, size, hints);
                // One ARGB int per pixel in row-major order: pixel (x, y) sits at y * size + x, so
                // with size 432 the pixel at x = 5, y = 2 is index 869.
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; ++y) {
                    for (int x = 0; x < size; ++x) {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = Color.BLACK;
                        } else {
                            pixels[y * size + x] = Color.WHITE;
                        }
                    }
                }

                // ARGB_8888 holds the opaque black and white values written above; setPixels
                // copies the array using size as the row stride.
                bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                bm.setPixels(pixels, 0, size, 0, 0, size, size);
            } catch (WriterException e) {
                // On failure the stack trace is printed and construction goes on without a QR
                // bitmap.
                e.printStackTrace();
            }
        }

        // Runs even when bm is null, in which case the drawable wraps no bitmap.
        qrImage.setImageDrawable(new BitmapDrawable(this.context.getResources(), bm));

        params = qrImage.getLayoutParams();
        // Both sides get the same two-fifths screen height as the bitmap, so the view matches the
        // bitmap's side length.
        params.height = params.width = ScreenMetrics.screenSize.y * 2 / 5;
        qrImage.setLayoutParams(params);

        // Pressing the QR screen's button swaps it for the full-screen text view and then closes
        // the menu popup.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qrPopup is the instance created by applyMenuAction when the QR screen was
                // opened.
                qrPopup.dismiss();

                // A fresh popup is built on each click around the same helpView that action 9 of
                // applyMenuAction also shows.
                PopupWindow popupWindow = new PopupWindow(helpView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Alpha 191 of 255 gives a black backdrop about 75 percent opaque.
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(191, 0, 0, 0)));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();

                // Anchored on mainView at the start edge and filling the screen.
                popupWindow.showAtLocation(mainView, Gravity.START, 0, 0);
                // The menu popup is closed only after the text screen is showing.
                listPopup.dismiss();
            }
        });

        //文本信息界面
        this.helpText = helpView.findViewById(R.id.id013f);
        // The text joins decoded fragments with the local IP, the same separator and number as the
        // QR label, and the value returned by b.b.k.k.i.b().
        this.helpText.setText(new StringBuilder(decodeText(sliceDecode(53, 66, 2666)).intern()).append(NetUtils.getLocalIp()).append(decodeText(sliceDecode(38, 39, 4827)).intern()).append(2020)
                .append(decodeText(sliceDecode(66, 84, 4516)).intern()).append(b.b.k.k.i.b()).append(decodeText(sliceDecode(84, 217, 6889)).intern()).toString());
        this.helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);

        // Category rows come from the current channel's source labels, the same source rebuildAdapter reads
        // again.
        this.groups = MenuList.populate(channels.getCurrentChannel().extraUrls);

        //分类列表
        this.categoryAdapter = new CategoryAdapter(this.context, groups);
        // The category adapter is made once here; only the option adapter is rebuilt later.
        this.categoryList.setAdapter(this.categoryAdapter);
        // Row clicks in the category column go to a BrightnessBinder that holds this menu.
        this.categoryAdapter.clickListener = new BrightnessBinder(this);

        //右菜单
        panelView.setOnKeyListener(new MenuKeyListener(this));
        //选项列表
        optionList.a(new MenuAdapter(this));

        //菜单选项对应的预置值
        optionLabels = new ArrayList<String>();
        // Order matters: the position in this list is the optionIndex that action 8 of
        // applyMenuAction uses to pick a value.
        optionLabels.add(decodeText(sliceDecode(217, 242, 9929)).intern());
        optionLabels.add(decodeText(sliceDecode(242, 265, 6143)).intern());
        optionLabels.add(decodeText(sliceDecode(265, 287, 3193)).intern());
        optionLabels.add(decodeText(sliceDecode(287, 384, 7973)).intern());
        optionLabels.add(decodeText(sliceDecode(384, 481, 4298)).intern());
        optionLabels.add(decodeText(sliceDecode(481, 578, 2402)).intern());
    }

    /**
     * Re-reads the categories from the current channel, then builds a new option adapter for the
     * category at groupIndex and hands it to optionList, so the option column follows the category
     * selection. Any exception, for example groupIndex past the end of the new groups, is caught
     * and printed, and the option adapter assigned before the failing step stays in use.
     */
    public void rebuildAdapter() {
        try {
            // groups is replaced before the get below, so groupIndex is checked against the
            // freshly built list.
            this.groups = MenuList.populate(channelData.getCurrentChannel().extraUrls);
            this.optionAdapter = new ChannelAdapter(this.context, groups.get(groupIndex));
            this.optionList.setAdapter(this.optionAdapter);

            this.categoryList.getLayoutManager().g(groupIndex);

            // The click listener is attached after the adapter is set; ProgressBinder holds this
            // menu so option clicks can reach it.
            this.optionAdapter.clickListener = new ProgressBinder(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示左右菜单
    public void show() {
        // The first call builds the popup and anchors it on mainView; later calls reuse it and
        // anchor on panelView.
        if (this.listPopup == null) {
            // The popup wraps its width to the panel and fills the screen height.
            this.listPopup = new PopupWindow(this.panelView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.listPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable so the panel's key listener gets D-pad events; outside touches close the
            // popup.
            this.listPopup.setFocusable(true);
            this.listPopup.setOutsideTouchable(true);
            this.listPopup.update();
            // PlayerHelpers, holding this menu, is notified each time the popup is dismissed.
            this.listPopup.setOnDismissListener(new PlayerHelpers(this));
            this.listPopup.showAtLocation(this.mainView, Gravity.END, 0, 0);
        } else {
            this.listPopup.showAtLocation(this.panelView, Gravity.END, 0, 0);
        }

        // The menu opens with focus on the category list unless focusCategoriesOnShow is false.
        if (this.focusCategoriesOnShow) {
            focusedColumn = 1;
        } else {
            focusedColumn = -1;
        }

        // The option column is rebuilt on each show so it reflects the current channel and the
        // remembered groupIndex.
        rebuildAdapter();
        // The selected category row is redrawn after focusedColumn has been set, so its look
        // matches the starting column.
        this.categoryAdapter.refreshItem(groupIndex);
        // Focus goes to panelView, where the MenuKeyListener is attached.
        this.panelView.requestFocus();
        // Starts the ten-second timer for this showing.
        scheduleHide();
    }

    // 重新计时，10 秒后执行 hideRunnable
    public final void scheduleHide() {
        // The first call creates the runnable; later calls cancel the pending post first, so each
        // call restarts the full ten seconds. A key pressed at 4 seconds moves the run from 10 to
        // 14 seconds.
        if (this.hideRunnable == null) {
            this.hideRunnable = new MenuRefresher(this);
        } else {
            this.handler.removeCallbacks(this.hideRunnable);
        }

        // Runs hideRunnable 10000 ms after the latest call on this handler's thread, unless
        // another call comes in first.
        this.handler.postDelayed(this.hideRunnable, 10000L);
    }

    //选中选项
    public void selectOption(int position) {
        // Records the clicked row and marks the action as a click before running it; the timer
        // restarts afterwards.
        optionIndex = position;
        optionClicked = true;
        applyMenuAction();
        scheduleHide();
    }

    //选中组
    public void selectGroup(int index) {
        // Unlike the up and down keys this does not clamp the index; a value outside groups makes
        // the get in rebuildAdapter throw, which rebuildAdapter catches.
        groupIndex = index;
        rebuildAdapter();
        this.categoryAdapter.refreshHelper.a();
        scheduleHide();
    }

    //方向键点击
    public boolean handleKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down events act; key-up and repeats with other actions return false at once.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        switch (keyCode) {
            // ok 与 enter（回车键）
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // OK only acts while the option list has focus. Clearing optionClicked lets the
                // action tell a key press from a click through selectOption.
                if (focusedColumn == 0) {
                    optionClicked = false;
                    applyMenuAction();
                }
                break;
            //左
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left only acts from column 1 and moves to column 0; from 0 or -1 it does
                // nothing.
                if (focusedColumn == 1) {
                    focusedColumn -= 1;
                    // optionIndex resets to 0 so the first row of the current category is
                    // selected.
                    optionIndex = 0;
                    // Both columns redraw their selected row so the highlight follows the new
                    // column.
                    this.categoryAdapter.refreshItem(groupIndex);
                    this.optionAdapter.refreshItem(optionIndex);
                }
                break;
            //右
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right adds one: -1 becomes 0 and 0 becomes 1, so from the -1 start state it
                // takes two presses to reach column 1.
                if (focusedColumn <= 0) {
                    focusedColumn += 1;
                    this.categoryAdapter.refreshItem(groupIndex);
                    this.optionAdapter.refreshItem(optionIndex);
                }
                break;
            //下
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (focusedColumn <= 0) {
                    // A -1 column becomes 0 here, so the first up or down press from the start
                    // state selects the option column even when the index cannot move.
                    focusedColumn = 0;

                    // Stops at the last item: with 3 items an optionIndex of 2 stays 2.
                    if (optionIndex < groups.get(groupIndex).items.size() - 1) {
                        ++optionIndex;
                        // The row just left and the new row are both redrawn so the highlight
                        // moves.
                        this.optionAdapter.refreshItem(optionIndex - 1);
                        this.optionAdapter.refreshItem(optionIndex);
                        this.optionList.d(optionIndex);
                    }
                } else if (focusedColumn == 1 && groupIndex < groups.size() - 1) {
                    // Changing category rebuilds the option column for the new group before the
                    // two category rows are redrawn; optionIndex is left as it was.
                    ++groupIndex;
                    rebuildAdapter();
                    this.categoryAdapter.refreshItem(groupIndex - 1);
                    this.categoryAdapter.refreshItem(groupIndex);
                    this.categoryList.d(groupIndex);
                }
                break;
            //上
            case KeyEvent.KEYCODE_DPAD_UP:
                if (focusedColumn <= 0) {
                    focusedColumn = 0;

                    // Stops at the first item: an optionIndex of 0 stays 0.
                    if (optionIndex > 0) {
                        --optionIndex;
                        this.optionAdapter.refreshItem(optionIndex + 1);
                        this.optionAdapter.refreshItem(optionIndex);
                        this.optionList.d(optionIndex);
                    }
                } else if (focusedColumn == 1 && groupIndex > 0) {
                    // Mirror of the down branch: the category above is selected and the option
                    // column is rebuilt for it.
                    --groupIndex;
                    rebuildAdapter();
                    this.categoryAdapter.refreshItem(groupIndex + 1);
                    this.categoryAdapter.refreshItem(groupIndex);
                    this.categoryList.d(groupIndex);
                }
                break;
            //默认
            default:
                break;
        }

        // Every key-down, handled or not, restarts the timer.
        scheduleHide();
        // Always returns false, so the event is never marked as consumed by this handler.
        return false;
    }

    //清除确认对话框的确定按钮
    public void onClearConfirm(EditText input, DialogInterface dialog, int which) {
        // The typed text must equal a decoded string exactly, with case-sensitive equals, before
        // anything is cleared; any other text only reports a message.
        String txt = input.getText().toString();
        String msg = "";
        if (txt.equals(decodeText(sliceDecode(578, 581, 3221)).intern())) {
            // Settings are cleared first, then cache files removed, then the activity is notified.
            MySettings.get().clearSettings();

            // Only direct entries are deleted; a missing cache directory lists as null. A
            // subdirectory that still has files stays, because delete on it returns false.
            File file = new File(ChannelList.cacheDir);
            File[] tempList = file.listFiles();
            if (tempList != null) {
                for (File cur : tempList) {
                    cur.delete();
                }
            }

            // The stored channel address is emptied. listener must be a non-null
            // PlayerActivity.MenuCallback here, because the next line casts it and reads its
            // activity without a check.
            Initializer.channelUrl = "";
            ((PlayerActivity.MenuCallback) listener).activity.handler.sendEmptyMessage(1003);
            msg = decodeText(sliceDecode(581, 589, 3822)).intern();
        } else {
            msg = decodeText(sliceDecode(589, 595, 6840)).intern();
        }

        // Both branches set msg, so a message is passed on whether or not the text matched.
        b.b.k.k.i.b(msg);
    }

    //关闭左右菜单窗口
    public void dismiss() {
        // listPopup only exists after show has run at least once.
        this.listPopup.dismiss();
    }

    //重置菜单状态
    public void resetToFirst() {
        // Cancels the pending timer without posting a new one.
        this.handler.removeCallbacks(this.hideRunnable);
        // Same start-column rule as show.
        focusedColumn = focusCategoriesOnShow ? 1 : -1;
        // Only the category index is reset; optionIndex keeps its old value.
        groupIndex = 0;
        categoryAdapter.refreshHelper.a();
    }

    //菜单动作
    public final void applyMenuAction() {
        String txt = "";
        // DanyProxy receives this menu before the selected row is read.
        DanyProxy.onMenuChildClicked(this);
        // optionIndex must be below the item count of groups.get(groupIndex), or this throws
        // before any action runs.
        String moduleName = this.groups.get(groupIndex).items.get(optionIndex);
        // The category's title, not its position, picks the action, so reordering categories does
        // not change which action a category runs.
        String moduleTitle = this.groups.get(groupIndex).title;
        // 按分类标题确定要执行的动作
        int action;
        // Two-step match on the title: hashCode selects the case and equals confirms it, so a
        // different title that shares a hash still gets -1. Each of the twelve known titles maps
        // to exactly one action number from 0 to 11; any other title gets -1 and only reaches the
        // final redraw.
        switch (moduleTitle.hashCode()) {
            case 67316076:
                action = moduleTitle.equals(decodeText(sliceDecode(639, 644, 8904)).intern()) ? 11 : -1;
                break;
            case 635630334:
                action = moduleTitle.equals(decodeText(sliceDecode(631, 635, 2318)).intern()) ? 10 : -1;
                break;
            case 660855327:
                action = moduleTitle.equals(decodeText(sliceDecode(627, 631, 3925)).intern()) ? 4 : -1;
                break;
            case 781717710:
                action = moduleTitle.equals(decodeText(sliceDecode(623, 627, 6408)).intern()) ? 7 : -1;
                break;
            case 810714924:
                action = moduleTitle.equals(decodeText(sliceDecode(619, 623, 375)).intern()) ? 9 : -1;
                break;
            case 928183580:
                action = moduleTitle.equals(decodeText(sliceDecode(615, 619, 1912)).intern()) ? 6 : -1;
                break;
            case 932176382:
                action = moduleTitle.equals(decodeText(sliceDecode(611, 615, 914)).intern()) ? 1 : -1;
                break;
            case 1002688128:
                action = moduleTitle.equals(decodeText(sliceDecode(635, 639, 835)).intern()) ? 8 : -1;
                break;
            case 1002714896:
                action = moduleTitle.equals(decodeText(sliceDecode(607, 611, 3060)).intern()) ? 0 : -1;
                break;
            case 1081946996:
                action = moduleTitle.equals(decodeText(sliceDecode(603, 607, 593)).intern()) ? 2 : -1;
                break;
            case 1105199167:
                action = moduleTitle.equals(decodeText(sliceDecode(599, 603, 9065)).intern()) ? 5 : -1;
                break;
            case 1200063975:
                action = moduleTitle.equals(decodeText(sliceDecode(595, 599, 548)).intern()) ? 3 : -1;
                break;
            default:
                action = -1;
                break;
        }

        // Actions 0, 1, 2, 4, 5, 7 and 11 use the row position optionIndex; 3, 6, 9 and 10 use the
        // row text moduleName; 8 uses both. Settings are saved whether or not a listener is set,
        // and only the activity calls are skipped without one.
        switch (action) {
            case 0: {
                if (this.listener != null) {
                    PlayerActivity activity = ((PlayerActivity.MenuCallback) this.listener).activity;
                    // The row position is stored as ChannelList.sourceIndex before switchSource
                    // runs.
                    ChannelList.sourceIndex = optionIndex;
                    PlayerActivity.switchSource(activity);
                }
                break;
            }
            case 1: {
                // Saved before the views change, so the scale is stored even with no listener; the
                // same index then goes to both player views.
                MySettings.get().saveScreenScale(optionIndex);

                if (this.listener != null) {
                    PlayerActivity activity = ((PlayerActivity.MenuCallback) this.listener).activity;
                    activity.playerView.setScreenScale(optionIndex);
                    activity.secondPlayerView.setScreenScale(optionIndex);
                }
                break;
            }
            case 2: {
                // The codec choice is saved first; the player view is then flagged with
                // codecChanged before playback restarts.
                MySettings.get().saveMediaCodec(optionIndex);

                if (this.listener != null) {
                    PlayerActivity activity = ((PlayerActivity.MenuCallback) this.listener).activity;
                    activity.playerView.codecChanged = true;
                    activity.restartPlayback();
                }
                break;
            }
            case 3: {
                // Toggles the category named by the row text; the check below reads the new state
                // back to choose which message to build.
                MySettings.get().toggleHideCategory(moduleName);

                if (MySettings.get().isCategoryHide(moduleName)) {
                    txt = moduleName + decodeText(sliceDecode(1126, 1129, 5141)).intern();
                } else {
                    txt = moduleName + decodeText(sliceDecode(1129, 1132, 721)).intern();
                }
                b.b.k.k.i.b(txt);

                if (this.listener != null) {
                    PlayerActivity activity = ((PlayerActivity.MenuCallback) this.listener).activity;
                    // A fresh ChannelList is built and stored in PlayerActivity.channels before
                    // reloadChannels runs, so the reload sees the toggled category.
                    PlayerActivity.channels = new ChannelList(activity);
                    activity.reloadChannels();
                }
                break;
            }
            case 4:
                // Actions 4 and 5 only save the row position; nothing else in this class reacts to
                // them.
                MySettings.get().saveChannelListStyle(optionIndex);
                break;
            case 5:
                MySettings.get().saveTimeOut(optionIndex);
                break;
            case 6:
                // The province is saved by row text, not by position.
                MySettings.get().saveProvince(moduleName);
                break;
            case 7: {
                if (this.listener != null) {
                    PlayerActivity activity = ((PlayerActivity.MenuCallback) this.listener).activity;
                    // Rows 0 to 4 call the activity's matching tool handler and row 5 opens the QR
                    // screen; none of them run without a listener.
                    if (optionIndex == 0) {
                        PlayerActivity.onFirstToolItem(activity);
                    } else if (optionIndex == 1) {
                        PlayerActivity.onSecondToolItem(activity);
                    } else if (optionIndex == 2) {
                        PlayerActivity.onThirdToolItem(activity);
                    } else if (optionIndex == 3) {
                        PlayerActivity.onFourthToolItem(activity);
                    } else if (optionIndex == 4) {
                        PlayerActivity.onFifthToolItem(activity);
                    } else if (optionIndex == 5) {
                        // The QR popup is half the screen width and wraps its height; a new one is
                        // made every time.
                        this.qrPopup = new PopupWindow(this.qrView, ScreenMetrics.screenSize.x / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Alpha 3 of 255 makes the backdrop almost fully transparent.
                        this.qrPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(3, 0, 0, 0)));
                        this.qrPopup.setFocusable(true);
                        this.qrPopup.setOutsideTouchable(true);
                        this.qrPopup.update();
                        this.qrPopup.showAtLocation(this.mainView, Gravity.CENTER, 0, 0);
                        // The menu closes and focus moves to the QR screen's button, so the next
                        // OK press goes to it.
                        this.listPopup.dismiss();
                        this.actionButton.requestFocus();
                    } else {
                        throw null;
                    }
                }
                break;
            }
            case 8:
                // The row text picks one of two settings, but in both the saved value comes from
                // optionLabels at optionIndex, not from the row text. Text matching neither
                // substring leaves settings unchanged.
                if (moduleName.contains(decodeText(sliceDecode(1038, 1041, 7970)).intern())) {
                    MySettings.get().setSelectedOption(optionLabels.get(optionIndex));
                    txt = decodeText(sliceDecode(1041, 1050, 7534)).intern();
                    b.b.k.k.i.b(txt);
                } else if (moduleName.contains(decodeText(sliceDecode(1050, 1052, 1474)).intern())) {
                    MySettings.get().saveChannelUrl(optionLabels.get(optionIndex));
                    txt = decodeText(sliceDecode(1052, 1065, 6620)).intern();
                    b.b.k.k.i.b(txt);
                }

                break;
            case 9:
                // Each branch of action 9 compares the row text exactly, flips one setting, reads
                // it back and reports the matching on or off message; text matching no branch does
                // nothing here.
                if (moduleName.equals(decodeText(sliceDecode(857, 861, 7450)).intern())) {
                    MySettings.get().toggleShowTime();

                    if (MySettings.get().isShowTime()) {
                        txt = decodeText(sliceDecode(861, 868, 7966)).intern();
                    } else {
                        txt = decodeText(sliceDecode(868, 875, 6123)).intern();
                    }

                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(875, 879, 9099)).intern())) {
                    MySettings.get().toggleShowNetSpeed();

                    if (MySettings.get().isShowNetSpeed()) {
                        txt = decodeText(sliceDecode(879, 886, 6848)).intern();
                    } else {
                        txt = decodeText(sliceDecode(886, 893, 9549)).intern();
                    }

                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(893, 897, 8197)).intern())) {
                    MySettings.get().toggleEyeProtectMode();

                    if (MySettings.get().isEyeProtectMode()) {
                        txt = decodeText(sliceDecode(897, 904, 3342)).intern();
                    } else {
                        txt = decodeText(sliceDecode(904, 911, 24)).intern();
                    }

                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(911, 915, 4331)).intern())) {
                    MySettings.get().toggleHideChannelNum();
                    if (MySettings.get().isChannelNumHide()) {
                        txt = decodeText(sliceDecode(915, 922, 1947)).intern();
                    } else {
                        txt = decodeText(sliceDecode(922, 929, 3427)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(929, 933, 8392)).intern())) {
                    MySettings.get().toggleEpg();
                    if (MySettings.get().isEpg()) {
                        txt = decodeText(sliceDecode(933, 942, 8280)).intern();
                    } else {
                        txt = decodeText(sliceDecode(942, 951, 1832)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(951, 955, 9625)).intern())) {
                    MySettings.get().toggleShiJiListStyle();
                    if (MySettings.get().isShiJiListStyle()) {
                        txt = decodeText(sliceDecode(955, 965, 6216)).intern();
                    } else {
                        txt = decodeText(sliceDecode(965, 975, 6479)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(975, 980, 6511)).intern())) {
                    MySettings.get().toggleShowEpgList();
                    if (MySettings.get().isShowEpgList()) {
                        txt = decodeText(sliceDecode(980, 988, 5476)).intern();
                    } else {
                        txt = decodeText(sliceDecode(988, 996, 3729)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(996, 1000, 5085)).intern())) {
                    MySettings.get().toggleShowback();
                    if (MySettings.get().isShowback()) {
                        txt = decodeText(sliceDecode(1000, 1007, 9849)).intern();
                    } else {
                        txt = decodeText(sliceDecode(1007, 1014, 6573)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(1014, 1018, 8236)).intern())) {
                    // The background image path is the app's files directory plus a decoded
                    // suffix; Drawable.createFromPath returns null when no readable image is
                    // there.
                    Drawable custom = Drawable.createFromPath(context.getFilesDir() + decodeText(sliceDecode(1018, 1030, 9750)).intern());
                    // With no readable image, helpView keeps whatever background it already had.
                    if (custom != null) {
                        this.helpView.setBackground(custom);
                    }
                    // The same helpView the QR button handler uses, shown full screen at the start
                    // edge.
                    PopupWindow popupWindow = new PopupWindow(this.helpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(3, 0, 0, 0)));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.update();
                    popupWindow.showAtLocation(this.mainView, Gravity.START, 0, 0);
                    this.listPopup.dismiss();
                } else if (moduleName.equals(decodeText(sliceDecode(1030, 1034, 9429)).intern())) {
                    // Runs only for a click via selectOption, never for the OK key, because
                    // handleKey clears optionClicked first.
                    if (optionClicked) {
                        PlayerActivity.showFloatWindow(((PlayerActivity.MenuCallback) listener).activity);
                    }
                } else if (moduleName.equals(decodeText(sliceDecode(1034, 1038, 2813)).intern())) {
                    // Same QR popup setup as row 5 of action 7.
                    this.qrPopup = new PopupWindow(this.qrView, ScreenMetrics.screenSize.x / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.qrPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(3, 0, 0, 0)));
                    this.qrPopup.setFocusable(true);
                    this.qrPopup.setOutsideTouchable(true);
                    this.qrPopup.update();
                    this.qrPopup.showAtLocation(this.mainView, Gravity.CENTER, 0, 0);
                    this.listPopup.dismiss();
                    this.actionButton.requestFocus();
                }

                break;
            case 10:
                // Same exact-text matching as action 9: flip one setting, read it back, report the
                // result.
                if (moduleName.equals(decodeText(sliceDecode(644, 648, 9602)).intern())) {
                    MySettings.get().toggleExitStyle();
                    if (MySettings.get().isQuickExitStyle()) {
                        txt = decodeText(sliceDecode(648, 658, 7806)).intern();
                    } else {
                        txt = decodeText(sliceDecode(658, 668, 6810)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(668, 672, 570)).intern())) {
                    MySettings.get().toggleUseP2p();
                    if (MySettings.get().isUseP2P()) {
                        // Starting the P2P service needs a listener, but the toggle and its
                        // message happen without one.
                        if (this.listener != null) {
                            PlayerActivity.startP2p(((PlayerActivity.MenuCallback) this.listener).activity);
                        }

                        txt = decodeText(sliceDecode(672, 680, 9082)).intern();
                    } else {
                        txt = decodeText(sliceDecode(680, 696, 463)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(696, 700, 8785)).intern())) {
                    MySettings.get().toggleUseWebDiy();
                    if (MySettings.get().isUseWebDiy()) {
                        if (this.listener != null) {
                            PlayerActivity.startWebDiy(((PlayerActivity.MenuCallback) this.listener).activity);
                        }

                        txt = decodeText(sliceDecode(700, 708, 13)).intern();
                    } else {
                        // Stopping is a static call and runs with or without a listener.
                        PlayerActivity.stopWebDiy();
                        txt = decodeText(sliceDecode(708, 724, 9954)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(724, 728, 8541)).intern())) {
                    MySettings.get().toggleRememberPlay();
                    if (MySettings.get().isRememberPlay()) {
                        txt = decodeText(sliceDecode(728, 735, 5017)).intern();
                    } else {
                        txt = decodeText(sliceDecode(735, 742, 7127)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(742, 746, 7348)).intern())) {
                    MySettings.get().toggleRememberURLIndex();
                    if (MySettings.get().isRememberURLIndex()) {
                        txt = decodeText(sliceDecode(746, 753, 8843)).intern();
                    } else {
                        txt = decodeText(sliceDecode(753, 760, 9273)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(760, 764, 3958)).intern())) {
                    MySettings.get().toggleSwitchChannelInAll();
                    if (MySettings.get().isSwitchChannelInAll()) {
                        txt = decodeText(sliceDecode(764, 771, 8863)).intern();
                    } else {
                        txt = decodeText(sliceDecode(771, 778, 8628)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(778, 782, 9330)).intern())) {
                    MySettings.get().toggleStartAtPowerOn();
                    if (MySettings.get().isStartAtPowerOn()) {
                        txt = decodeText(sliceDecode(782, 789, 4242)).intern();
                    } else {
                        txt = decodeText(sliceDecode(789, 796, 3560)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(796, 800, 2423)).intern())) {
                    MySettings.get().toggleSwitchStyle();
                    if (MySettings.get().isReverseSwitchStyle()) {
                        txt = decodeText(sliceDecode(800, 807, 841)).intern();
                    } else {
                        txt = decodeText(sliceDecode(807, 817, 8086)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(817, 821, 6440)).intern())) {
                    MySettings.get().toggleShowSeekBack();
                    if (MySettings.get().isShowSeekBack()) {
                        txt = decodeText(sliceDecode(821, 826, 5375)).intern();
                    } else {
                        txt = decodeText(sliceDecode(826, 831, 5327)).intern();
                    }
                    b.b.k.k.i.b(txt);
                } else if (moduleName.equals(decodeText(sliceDecode(831, 835, 273)).intern())) {
                    // 创建并显示密码输入框
                    final EditText input = new EditText(this.context);
                    // Single-line field for the text the confirm dialog asks for.
                    input.setSingleLine();

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                    builder.setTitle(decodeText(sliceDecode(835, 841, 8573)).intern());
                    builder.setMessage(decodeText(sliceDecode(841, 853, 5469)).intern());
                    builder.setView(input);
                    // The EditText is handed to the positive button's listener together with this
                    // menu, so the typed text can be read when the button is pressed.
                    builder.setPositiveButton(decodeText(sliceDecode(853, 855, 639)).intern(), new InputDialogClickListener(this, input));
                    // The negative button uses the shared CancelDialogListener instance rather
                    // than a new listener.
                    builder.setNegativeButton(decodeText(sliceDecode(855, 857, 1685)).intern(), CancelDialogListener.instance);
                    builder.show();
                }

                break;
            case 11:
                // channelUrls holds the addresses loaded so far; a row past its end saves nothing.
                if (optionIndex < channelUrls.size()) {
                    // Saves the address at the row position with the same saveChannelUrl call used
                    // by action 8, but taken from channelUrls.
                    MySettings.get().saveChannelUrl(channelUrls.get(optionIndex));
                    b.b.k.k.i.b(decodeText(sliceDecode(1065, 1078, 1419)).intern());
                }
                break;
            default:
                break;
        }
        // Every action ends by redrawing the option list so toggled states show. optionAdapter
        // must already exist from rebuildAdapter.
        this.optionAdapter.refreshHelper.a();
    }

    /**
     * Declares no methods. Callers cast the listener to PlayerActivity.MenuCallback to reach its
     * activity.
     */
    public interface MenuListener {
    }

    // 解码字符串
    private static String decodeText(String text) {
        // Rebuilds the text char by char: position i mod 4 picks the transform, with positions 0
        // to 2 XORed with a fixed mask and position 3 bit-inverted. Each result is cast to char,
        // so only the low 16 bits of each mask take effect. XOR and inversion both undo
        // themselves, so the mapping is its own inverse at every position.
        StringBuilder a=new StringBuilder();

        char[] b = text.toCharArray();
        for(int i = 0; i<b.length;i++){
            // The transform cycles every four chars: a 6-char input uses mask 0, mask 1, mask 2,
            // inversion, then mask 0 and mask 1 again.
            switch (i%4){
                case 0:
                    a.append((char)(b[i] ^ 0x582ac));
                    break;
                case 1:
                    a.append((char)(b[i] ^ 0x5a172162));
                    break;
                case 2:
                    a.append((char)(b[i] ^ 0xd2326307));
                    break;
                default:
                    // The char is widened to int before ~, and the cast back to char drops the
                    // high bits, leaving all 16 bits of the char flipped.
                    a.append((char)~b[i]);
                    break;
            }
        }

        return a.toString();
    }
    /**
     * Encoded UTF-16 units for every string in this class, stored back to back. Each sliceDecode
     * call names a half-open range here plus its own key; ranges such as 0 to 7 and 7 to 38 meet
     * without overlapping.
     */
    private static short[] encodedStrings={1161, 21399, -363, 27165, -11126, 29279, 12564, 2296, 28444, 421, -24305, -11966,
            -21633, 15267, -21808, -7836, 17166, 239, -26266, -11225, 29901, 11428, -24036, -11056, 24464, 25262,
            -27885, 2759, 30377, -4809, -20679, -31897, 8373, 25296, -468, -31947, 8430, 25227, -28595, -31756, 8230,
            25155, -321, -31834, 8317, 25112, -31411, 9858, 25845, -1978, -31488, -30362, -28137, -5279, 31038, 15005,
            -23899, -8314, -11246, 26885, -2591, -30542, 11128, 26967, -2630, -30487, -27902, 12492, 5519, -18069, 4834,
            27484, 15594, 4417, 6326, 27073, 10747, -16653, -1231, 17960, 11766, -30137, -14093, 4314, -18344, 24076,
            14104, -17361, 26441, 26109, 7012, -6846, -26595, 15327, 7273, -32198, -2347, 24787, 10566, -18843, -13398,
            -15222, 31204, -6884, -6380, 17751, -2044, -16756, -10740, -15215, -2431, -21536, 6037, -19513, 2904,
            -31465, -10674, 27811, 5281, 27870, -12755, 27835, 11950, -29415, 6102, 27374, 6729, -18656, -13387, 27835,
            11950, -20200, -12645, -19219, 10909, -18695, 6575, 24593, 14247, 6679, -26545, 15233, 6731, -18699, 6575,
            24593, 14247, 6668, 3386, 22658, 9633, -17597, -1453, -21522, 6729, 26314, -13552, -18552, 10260, -31053,
            -13402, -20427, 1664, 6682, 6855, 19813, 11998, -19882, -4022, -19432, 10379, -30976, -6947, -18753, 6014,
            -19930, -12539, -15222, 31204, -6884, -14026, 29957, 7874, 27257, -10573, -15215, 7874, 27257, -10573,
            17700, 9648, -21700, -10497, 27391, -2995, -26841, -16072, -15225, 13941, -29906, -1462, 25018, 14270, 6682,
            -7740, 20713, 3270, -21608, -13053, 30097, 10788, -19360, -15418, 20131, -5638, 6679, -26545, -23539, 2015,
            17850, -9914, -23457, 1924, 17889, -9977, -23465, 1951, 17888, -9980, -23465, 1944, 17888, -9980, -23468,
            1945, 17888, -9979, -23459, 1937, 17910, -9979, -23478, -27333, 14057, 29836, -6032, -27287, 14002, 29911,
            -6044, -27334, 14052, 29832, -6098, -27294, 13996, 29898, -6095, -27294, 13993, 29910, -6024, -27350, 14055,
            29911, -28995, 11631, 28426, -3082, -28945, 11572, 28497, -3101, -29019, 11644, 28496, -3145, -28956, 11561,
            28495, -3145, -28959, 11573, 28422, -3073, -29009, 11572, -25119, 15923, 31830, -8022, -25094, 15997, 31757,
            -7947, -25106, 15919, 31826, -8023, -25177, 15908, 31809, -7947, -25119, 15923, 31830, -8022, -25094, 15997,
            31757, -7947, -25093, 15910, 31829, -7948, -25106, 15918, 31830, -8014, -25092, 15909, 31831, -8023, -25108,
            15925, 31809, -8011, -25113, 15923, 31815, -8012, -25091, 15977, 31809, -8011, -25116, 15976, 31857, -8013,
            -25109, 15906, 31824, -8013, -25112, 15878, 31826, -8022, -25178, 15915, 31831, -8001, -25177, 15904, 31819,
            -8018, -25119, 15922, 31808, -7948, -25120, 15912, 31757, -8009, -25112, 15924, 31830, -8001, -25093, 15976,
            31862, -8052, -25141, 15912, 31834, -7947, -25091, 15921, 31757, -8008, -25110, 15977, 31830, -8030, -25091,
            -28146, 12764, 29625, -4283, -28139, 12690, 29666, -4326, -28159, 12736, 29629, -4282, -28088, 12747, 29614,
            -4326, -28146, 12764, 29625, -4283, -28139, 12690, 29666, -4326, -28140, 12745, 29626, -4325, -28159, 12737,
            29625, -4259, -28141, 12746, 29624, -4282, -28157, 12762, 29614, -4262, -28152, 12764, 29608, -4261, -28142,
            12678, 29614, -4262, -28149, 12679, 29598, -4260, -28156, 12749, 29631, -4260, -28153, 12777, 29629, -4283,
            -28087, 12740, 29624, -4272, -28088, 12751, 29604, -4287, -28146, 12765, 29615, -4325, -28145, 12743, 29666,
            -4264, -28153, 12763, 29625, -4272, -28140, 12679, 29593, -4253, -28124, 12743, 29621, -4326, -28142, 12766,
            29666, -4265, -28155, 12678, 29625, -4275, -28142, -29786, 10356, 27153, -2323, -29763, 10298, 27210, -2382,
            -29783, 10344, 27157, -2322, -29728, 10339, 27142, -2382, -29786, 10356, 27153, -2323, -29763, 10298, 27210,
            -2382, -29764, 10337, 27154, -2381, -29783, 10345, 27153, -2315, -29765, 10338, 27152, -2322, -29781, 10354,
            27142, -2318, -29792, 10356, 27136, -2317, -29766, 10286, 27142, -2318, -29789, 10287, 27190, -2316, -29780,
            10341, 27159, -2316, -29777, 10305, 27157, -2323, -29727, 10348, 27152, -2312, -29728, 10343, 27148, -2327,
            -29786, 10357, 27143, -2381, -29785, 10351, 27210, -2320, -29777, 10355, 27153, -2312, -29764, 10287, 27185,
            -2357, -29812, 10351, 27165, -2382, -29766, 10358, 27210, -2305, -29779, 10286, 27153, -2331, -29766,
            -29172, 11717, 28578, -4606, 18565, 2201, -28033, -11856, 20803, 1004, -29845, -15406, 17371, -2516, -19422,
            -227, -20427, 6169, -19691, 6786, -30243, 11328, 26621, 8972, -19962, 2334, 23346, 1263, -23903, -2073,
            -22663, -1798, -26910, -3067, -19054, 2881, -19482, -3371, 26855, -2954, -26002, -6683, 22831, -5682,
            -32282, -2047, 27529, -3663, -26215, -8210, -22945, -2916, -26474, -9235, 28945, -7753, -30305, -176,
            -20530, -5126, -31790, -24543, 1018, 16776, 22153, -8438, -1851, -27393, -10619, -29817, -16096, 27931,
            7707, 24690, -15559, -20733, -4743, -20357, -2317, 24595, -14908, 27135, 6911, 25750, -7519, 26651, -5731,
            -19297, -3561, 25847, -3265, -21452, 12962, -20642, -24186, 554, 16429, -28902, -3251, 24554, 8061, -30550,
            -31949, 8351, 25240, -21073, -11784, 32095, 13243, 27613, 31855, -18515, -3323, -21985, -7890, -24496, 6103,
            -25736, -3, 22300, 3702, -19650, -32010, 8458, 25448, -20270, -5071, 31901, 15370, -21539, -23527, 2021,
            17799, -27075, -13602, 23154, 5270, 19696, 23362, -28544, -11224, -29390, -14845, -30851, 12538, -17323,
            10305, 24569, -12927, -32764, 6789, 27965, 5171, -30376, -13113, 28155, 9393, 4811, 25971, 7293, -32490,
            -15223, 27590, -4803, 5544, 25104, 9897, -29221, 11159, 23599, 6294, -19484, -555, 23785, 5539, 11557,
            23197, 7716, -19114, -1177, 21544, -11565, 50, -16867, 15991, -29454, 11739, -27660, 5022, -24293, -575,
            23805, 5559, 12016, -28449, 4277, -24016, -278, 20901, -10402, -1570, 25130, -14689, -28766, -12994, 22218,
            -3457, -17598, -12340, 26079, 1725, -12220, 19376, -4347, -22984, -11594, 31958, 7111, -5959, 31717, 14781,
            31204, -9193, 29158, -4318, -24620, -11755, 18442, 16193, -16184, 27891, 8179, 24986, -11750, 16427, 8179,
            -19559, -2277, 25083, -15228, 27749, 8153, -24788, -13407, 27293, 9175, -28938, -4184, -13423, 25822, -7643,
            -28986, -4200, -4680, -18921, 1894, -25216, -12844, -27013, 8250, -18037, -14687, 25457, 7174, -17492,
            10047, -20124, -4112, 27209, 1763, -17575, -4193, 28581, 5459, 32268, -1859, 30855, -10257, 19071, -1656,
            17730, 7147, 30481, -16320, 22594, 1315, -16462, -12289, 23434, -5651, -14155, 26618, -7935, -29214, 179,
            20663, 3542, -14567, 31699, 16349, 19563, -14946, 23964, 253, -17812, -13791, 17651, -5672, -1517, 21852,
            -11353, -23069, 14334, 25105, 16240, -16371, 30299, 10531, -32523, -4858, 23376, 1064, -20994, -11696,
            29548, 14886, -8176, 22086, 2366, -24344, -8378, 28681, -2318, 1239, -19386, 11619, -17181, 1973, 20503,
            14867, -21613, -10043, -20375, -7853, 3405, 23279, 12523, -24213, -11715, 19007, 5982, 8422, 30532, 3118,
            -16552, -601, 21367, -15907, -22199, -4843, 24917, 7853, -18023, -9266, -9513, 29703, -6483, -29127, -13723,
            17957, 14813, 28231, 75, -6123, 31268, 5257, 21006, -14570, 27437, 6189, 26180, -14590, 27353, 10584, 28639,
            554, 20758, -14831, 27178, 6442, 26435, -10775, 30246, 10335, 28376, 813, 20497, -25722, 14429, 31279,
            -19441, 6974, -13766, 27398, 8780, -5410, -26728, 13377, 9468, 27238, -11825, 32384, -1925, -3797, -29587,
            12212, 16137, 29075, -14417, 17844, 8909, 25674, -1753, 24869, 15428, -28840, -11298, 21772, -13034, -14605,
            27068, -4281, -20340, -5110, 27352, -3390, 12254, -29695, 13653, -32242, -23403, 1799, 17761, -9850, -23340,
            1799, 17790, -9829, -23404, 1796, 17791, -9842, -8978, 22100, 9087, -16876, 2491, 28677, 10163, -25710,
            -25141, 15888, 31842, -24697, 15452, 32302, -25554, 4653, 28171, 7435, -32639, -12963, 1516, 21070, 6642,
            20048, 1124, 27596, -13961, 23516, 6347, -19268, 25724, -22157, 12020, -27844, -456, -12265, 29609, 6195,
            30619, -10976, 18315, 1180, -22293, 30763, -19164, 12963, -28821, -7569, -11336, 32643, 3203, 29083, -1884,
            -1471, -21793, 11100, -1659, -5707, -21275, -572, 27134, -31529, -10180, -2920, -21118, -3615, 17016, -4002,
            -24384, 8522, -3174, -10289, -23319, 28513, -24359, 1831, 11526, -28602, 25215, -9522, 22576, 2562, -5660,
            -18054, 14460, -5600, -6878, -18713, -4511, 31323, -26766, -13415, -6339, -16857, -7612, 20957, -13493,
            -23577, -3363, -8817, 17805, 6380};

    /**
     * Copies encodedStrings from s_idx up to but not including e_idx, XORing each entry with key
     * and keeping the low 16 bits as a char; every call in this class then passes the result
     * through decodeText. sliceDecode(38, 39, key) returns one char. Equal indexes give an empty
     * string, e_idx below s_idx gives a NegativeArraySizeException, and a range past the array end
     * gives an ArrayIndexOutOfBoundsException.
     */
    private static String sliceDecode(int s_idx, int e_idx, int key)
    {
        char[] array=new char[e_idx-s_idx];
        for(int i=0; i<(e_idx-s_idx); i++)
            array[i]=(char)(encodedStrings[s_idx+i]^key);
        return new String(array);
    }
}
