/*
 * Builds and shows one of three prompt dialogs, with their texts read from the WapsAdParams.xml
 * asset on every call. showPrompt parses each known element into a local string and fills the
 * point markers from AdConfig.spendPointCount and the controller's point total. It then opens a
 * PromptDialog anchored at the given view. The button handlers it passes in reach back through
 * anchorView and callback to open the point wall or to chain to another prompt.
 */
package com.fentalix.ads;

import android.content.Context;
import android.util.Xml;
import android.view.View;

import com.fentalix.common.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

// 提示语助手，负责从assets中的WapsAdParams.xml获取提示语后 弹窗显示
public final class AdPromptHelper {

    /**
     * Saved on each showPrompt call so that PointsNotEnoughListener can open the follow-up prompt
     * at the same view.
     */
    View anchorView;
    /**
     * Supplies the current point total used in the messages, and showPointWall for the button
     * listeners.
     */
    AdController callback;
    private Context context;

    public AdPromptHelper(Context context, AdController controller) {
        this.context = context;
        this.callback = controller;
    }

    // 展示特定的提示。
    public final void showPrompt(PromptType promptType, View adController) {

        anchorView = adController;
        InputStream inputStream1 = null;
        XmlPullParser parser = null;

        // Each text defaults to empty, so an element missing from the asset shows as blank rather
        // than causing a failure.
        String prefix = "";
        String getPointsFailed1 = "";
        String getPointsForFree = "";
        String noUseRight2 = "";
        String pointsNotEnough1 = "";
        String pointsNotEnough2 = "";
        String openNow = "";
        String back = "";
        String getPointsFailed2 = "";
        String postfix = "";
        String noUseRight1 = "";

        try {
            // Without a context or the asset, nothing is shown and no error is raised.
            if (this.context == null) {
                return;
            }
            inputStream1 = this.context.getResources().getAssets().open("WapsAdParams.xml");
            if (inputStream1 == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream1, "utf-8");
            int num = parser.getEventType();
            // The raw codes are XmlPullParser constants: 1 is END_DOCUMENT and 2 is START_TAG. All
            // other events are skipped.
            while (num != 1) {
                switch (num) {
                    case 0: // fall through

                    default:
                        break;

                    case 2:

                        // nextText returns the element's text. If a tag appears more than once,
                        // the last occurrence wins.
                        if ("waps_ad_prefix".equals(parser.getName())) {
                            prefix = parser.nextText();
                        }
                        if ("waps_ad_postfix".equals(parser.getName())) {
                            postfix = parser.nextText();
                        }
                        if ("waps_ad_no_use_right1".equals(parser.getName())) {
                            noUseRight1 = parser.nextText();
                        }
                        if ("waps_ad_no_use_right2".equals(parser.getName())) {
                            noUseRight2 = parser.nextText();
                        }
                        if ("waps_ad_get_points_for_free".equals(parser.getName())) {
                            getPointsForFree = parser.nextText();
                        }
                        if ("waps_ad_open_now".equals(parser.getName())) {
                            openNow = parser.nextText();
                        }
                        if ("waps_ad_points_not_enough1".equals(parser.getName())) {
                            pointsNotEnough1 = parser.nextText();
                        }
                        if ("waps_ad_points_not_enough2".equals(parser.getName())) {
                            pointsNotEnough2 = parser.nextText();
                        }
                        if ("waps_ad_get_points_failed1".equals(parser.getName())) {
                            getPointsFailed1 = parser.nextText();
                        }
                        if ("waps_ad_get_points_failed2".equals(parser.getName())) {
                            getPointsFailed2 = parser.nextText();
                        }
                        if ("waps_ad_back".equals(parser.getName())) {
                            back = parser.nextText();
                        }
                        break;
                }
                num = parser.next();
            }
            inputStream1.close();
        } catch (Exception e) {
            // A parse error abandons the prompt, and no dialog is shown.
            return;
        }

        switch (promptType) {
            case EGetPointsFailed: {
                // Only the back-text button is shown. Its listener does nothing, so a click just
                // closes the dialog.
                PromptDialog pw = new PromptDialog(this.context, getPointsFailed1, getPointsFailed2, null, back,
                        new NoopButtonListener(this));
                pw.showAt(adController);

                break;
            }
            case EPointsNotEnough: {
                if (prefix == null) {
                    prefix = "";
                }
                // The message joins the prefix with the second not-enough text.
                // StringUtils.replaceFirst is then applied with '#' for the spend count and '@'
                // for the current points. The button text gets '@' replaced with the spend count.
                String message = prefix + pointsNotEnough2;
                message = StringUtils.replaceFirst(message, "#", Integer.toString(AdConfig.spendPointCount));
                message = StringUtils.replaceFirst(message, "@", Integer.toString(this.callback.getPoints()));
                String button = StringUtils.replaceFirst(getPointsForFree, "@",
                        Integer.toString(AdConfig.spendPointCount));

                // A single positive button is shown, wired to open the point wall.
                PromptDialog pw = new PromptDialog(this.context, pointsNotEnough1, message, button, null,
                        new GetPointsListener(this));
                pw.showAt(adController);

                break;
            }
            case ENoUseRight: {
                if (prefix == null) {
                    prefix = "";
                }
                String message = prefix + noUseRight2;
                message = StringUtils.replaceFirst(message, "#", Integer.toString(AdConfig.spendPointCount));
                message = StringUtils.replaceFirst(message, "@", Integer.toString(this.callback.getPoints()));
                // Unlike the not-enough prompt, this message also gets the postfix text appended.
                if (postfix != null) {
                    message = message + postfix;
                }
                String button = StringUtils.replaceFirst(getPointsForFree, "@",
                        Integer.toString(AdConfig.spendPointCount));

                // Both buttons are shown. The positive one opens the point wall, and the open-now
                // one leads to the not-enough prompt.
                PromptDialog pw = new PromptDialog(this.context, noUseRight1, message, button, openNow,
                        new PointsNotEnoughListener(this));
                pw.showAt(adController);
            }
        }
    }
}
