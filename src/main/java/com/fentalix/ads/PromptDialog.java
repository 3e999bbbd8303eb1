/*
 * Popup dialog whose title, message and up to two buttons come from the caller, and a button whose
 * text is null is hidden. A click on either button passes the view id to the ButtonCallback, after
 * which the popup closes itself.
 */
package com.fentalix.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.screensaver.duomeng.R;

// 提示窗口：弹窗形式+标题、内容与按钮文字可选+按钮点击交给回调处理
// 三种窗口——获取不到积分|积分不够用|无用户权限
public final class PromptDialog extends PopupWindow implements View.OnClickListener {

    private Context        context;
    private ButtonCallback listener;
    private int            mode;

    public PromptDialog(Context contextHost, String title, String msg, String pos, String nag,
            ButtonCallback buttonListener) {
        super(contextHost);
        
        context = contextHost;
        mode = 0;
        listener = buttonListener;

        LinearLayout layout = (LinearLayout) View.inflate(this.context, R.layout.pop_dialog_layout, null);
        
        TextView titleView = (TextView) layout.findViewById(R.id.title);
        titleView.setText(title);

        TextView tipView = (TextView) layout.findViewById(R.id.message);
        tipView.setText(msg);

        Button posBtn = (Button) layout.findViewById(R.id.pos_button);
        // A hidden button gets no click listener, so the callback only sees ids of the buttons
        // that are shown.
        if (pos == null) {
            posBtn.setVisibility(View.GONE);
        } else {
            posBtn.setText(pos);
            posBtn.setOnClickListener(this);
        }

        Button nagBtn = (Button) layout.findViewById(R.id.nag_button);
        if (nag == null) {
            nagBtn.setVisibility(View.GONE);
        } else {
            nagBtn.setText(nag);
            nagBtn.setOnClickListener(this);
        }

        this.setOutsideTouchable(true);
        this.setContentView(layout);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);

        // 设置全透背景
        ColorDrawable alpha = new ColorDrawable(0);
        this.setBackgroundDrawable(alpha);  //要为popWindow设置一个背景才有效
    }

    public final void showAt(View adController) {
        // popWindow的显示位置=参数（弹窗依赖显示的控件，x偏移，y偏移）
        int x = (adController.getWidth() - this.getWidth()) / 2+0;  //0是x轴向右偏移量
        // With a height of -1, -1/2 is 0 in integer math, so y is -(anchor height + 1). For
        // example, an anchor 100 tall gives -101, which lifts the popup from below the anchor to
        // one pixel above its top edge.
        int y = 0-(adController.getHeight()-this.getHeight()/2-this.getHeight());  //负值是y轴向上偏移量
        this.showAsDropDown(adController,x,y);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // The callback runs before dismissal, so a listener that opens a new prompt does so while
        // this one is still showing.
        this.listener.onButtonClick(v.getId());
        super.dismiss();
    }
}
