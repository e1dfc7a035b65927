/*
 * Shows voice assistant replies in a RecyclerView, either as the newest result alone or as the
 * full history, depending on the showHistory flag. addData appends each result to the history and
 * makes it the single current entry. onBindViewHolder picks the bean for the active mode and
 * dispatches on its NLG result type to one of four holder renderers. Each renderer hides the
 * sections of the other types, fills its own, and then calls showFeedBack, which may show a
 * praise/dislike group that reports votes to the presenter. Device cards open a device panel, and
 * URL answers route to a web page.
 */
package com.calverex.smart.speech.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.speech.R;
import com.calverex.smart.speech.bean.SemanticsResultBean;
import com.calverex.smart.speech.presenter.ISpeechPresenter;
import com.calverex.smart.speech.utils.SpeechStatUtils;
import com.calverex.smart.speech.utils.SpeechUtils;

import java.util.ArrayList;
import java.util.List;

public class AssisantMsgAdapter extends RecyclerView.Adapter<AssisantMsgAdapter.AssisantViewHolder> {

    private Context context;
    private ISpeechPresenter presenter;
    /**
     * Every bean passed to addData, in arrival order; nothing in this class removes entries.
     */
    private List<SemanticsResultBean> historyList = new ArrayList<>();

    /**
     * Holds at most one bean, the most recent one, because addData clears it before adding.
     */
    private List<SemanticsResultBean> currentList = new ArrayList<>();

    /**
     * Starts false, so only the latest result is listed until setShowHistory(true) is called.
     */
    private boolean showHistory;


    public AssisantMsgAdapter(Context context, ISpeechPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Looks the panel service up by its class name and does nothing when either the id or the
     * service is null. The presenter is told before the panel opens. The context is cast to
     * Activity, so a clickable device card needs the adapter to have been built with an Activity.
     */
    private void openPanel(String gwId) {
        AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.findServiceByName(AbsPanelCallerService.class.getName());
        if (null != gwId && null != service) {
            if (presenter != null) {
                presenter.onOpenPanel();
            }
            service.goPanelWithCheckAndTip((Activity) context, gwId);
        }
    }


    @Override
    public int getItemCount() {

        // In current mode the count is 0 before the first addData and 1 after it.
        return showHistory ? historyList.size() : currentList.size();
    }


    /**
     * Both lists change here, so a full notifyDataSetChanged is used rather than a single-item
     * notification.
     */
    public void addData(SemanticsResultBean semanticsResultBean) {

        historyList.add(semanticsResultBean);
        currentList.clear();
        currentList.add(semanticsResultBean);
        notifyDataSetChanged();
        LogUtil.log("AssisantMsgAdapter", "addData:" + semanticsResultBean.toString());
    }

    public int getHistorySize() {
        return historyList.size();
    }

    public boolean isShowHistory() {
        return showHistory;
    }


    @Override
    public void onBindViewHolder(@NonNull AssisantViewHolder holder, int position) {
        SemanticsResultBean semanticsResultBean = null;
        if (showHistory) {
            semanticsResultBean = historyList.get(position);
        } else {
            // In current mode the position is ignored, because currentList holds only one bean and
            // getItemCount reports at most 1.
            semanticsResultBean = currentList.get(0);
        }
        LogUtil.log("AssisantMsgAdapter", "onBindViewHolder:" + semanticsResultBean.toString());
        // Type 0 and any value outside 0 to 3 both fall through to the no-result layout.
        switch (semanticsResultBean.getNlgResultType()) {
            case 0:
                holder.updateNoResult(semanticsResultBean);
                break;
            case 1:
                holder.updateDeviceResult(semanticsResultBean);
                break;
            case 2:
                holder.updateQAinfoUrlResult(semanticsResultBean);
                break;
            case 3:
                holder.updateQAinfoContentResult(semanticsResultBean);
                break;
            default:
                holder.updateNoResult(semanticsResultBean);
                break;
        }

    }

    @NonNull
    @Override
    public AssisantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so every row inflates the same layout and the update
        // methods switch sections on and off within it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.b, parent, false);
        LogUtil.log("AssisantMsgAdapter", "onCreateViewHolder:");
        return new AssisantViewHolder(inflate);
    }

    /**
     * Toggling the mode changes both the item count and the list that is read, so every row is
     * rebound.
     */
    public void setShowHistory(boolean boo) {

        showHistory = boo;
        notifyDataSetChanged();
    }

    public class AssisantViewHolder extends RecyclerView.ViewHolder {
        private TextView questionText;

        private TextView resultText;
        private TextView noResultText;
        private RelativeLayout deviceCard;
        private TextView deviceNameText;
        private TextView deviceLocationText;
        private SimpleDraweeView deviceIcon;
        private RelativeLayout qaUrlContainer;
        private TextView qaTitleText;

        private TextView qaContentText;
        private ImageView expandButton;
        private LinearLayout feedbackLayout;
        private RadioGroup feedbackGroup;

        private RadioButton praiseButton;

        private RadioButton dislikeButton;

        public AssisantViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.z);
            noResultText = (TextView) itemView.findViewById(R.id.D);
            resultText = itemView.findViewById(R.id.H);

            deviceCard = itemView.findViewById(R.id.k);
            deviceNameText = itemView.findViewById(R.id.A);

            deviceLocationText = itemView.findViewById(R.id.B);
            deviceIcon = itemView.findViewById(R.id.c);
            qaUrlContainer = (RelativeLayout) itemView.findViewById(R.id.m);

            qaTitleText = itemView.findViewById(R.id.F);
            qaContentText = itemView.findViewById(R.id.E);
            expandButton = itemView.findViewById(R.id.d);

            feedbackLayout = (LinearLayout) itemView.findViewById(R.id.l);
            feedbackGroup = (RadioGroup) itemView.findViewById(R.id.w);
            praiseButton = (RadioButton) itemView.findViewById(R.id.t);
            dislikeButton = (RadioButton) itemView.findViewById(R.id.s);

            // All result sections start hidden. Because holders are recycled, each update method
            // still sets every section's visibility itself rather than relying on this initial
            // state.
            resultText.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            deviceCard.setVisibility(View.GONE);
            qaUrlContainer.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
        }

        /**
         * Collapse state of the Q&A content text for this holder. updateQAinfoContentResult resets
         * it to false on every bind, so a recycled row never stays expanded.
         */
        private boolean expanded = false;

        private void showFeedBack(SemanticsResultBean data) {
            LogUtil.log("AssisantMsgAdapter", "showFeedBack");
            // Both early returns leave the feedback layout as the caller left it, which is GONE in
            // every update method.
            if (!SpeechUtils.isFeedbackEnabled()) {
                return;
            }
            if (TextUtils.isEmpty(data.getMessageId())) {
                return;
            }
            feedbackLayout.setVisibility(View.VISIBLE);
            Boolean data1 = data.getPraise();
            // Records whether a vote existed before this bind. It is passed to submitFeedback so
            // the presenter can tell a first vote from a changed one.
            final boolean state = data1 != null;
            // The listener is removed before the saved vote is restored, so the programmatic check
            // below does not fire onCheckedChanged and resubmit feedback.
            feedbackGroup.setOnCheckedChangeListener(null);
            if (data1 == null) {
                // Checking -1 clears the selection, so a message with no vote yet shows neither
                // button checked.
                feedbackGroup.check(-1);
            } else if (data1) {
                feedbackGroup.check(R.id.t);
            } else {
                feedbackGroup.check(R.id.s);
            }


            feedbackGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The ids compared here are the same ones looked up for praiseButton and
                    // dislikeButton in the constructor.
                    if (checkedId == R.id.t) {
                        SpeechStatUtils.trackEvent("thing_auvyyhua9sakvo7o15v286rwdy2jvpcp", 1);
                        data.setPraise(true);
                        if (presenter != null) {
                            presenter.submitFeedback(true, data.getMessageId(), state);
                        }
                    } else if (checkedId == R.id.s) {
                        SpeechStatUtils.trackEvent("thing_auvyyhua9sakvo7o15v286rwdy2jvpcp", 2);
                        data.setPraise(false);
                        if (presenter != null) {
                            presenter.submitFeedback(false, data.getMessageId(), state);
                        }
                    }
                    // Rebinding after a vote redraws the row from the updated praise value and
                    // recomputes state, which is then true for any later change of vote.
                    notifyDataSetChanged();
                }
            });

        }

        public void updateDeviceResult(SemanticsResultBean data) {


            LogUtil.log("AssisantMsgAdapter", "updateDeviceResult");
            qaUrlContainer.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            deviceCard.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.VISIBLE);
            questionText.setVisibility(View.VISIBLE);
            questionText.setText(data.getArsText());
            resultText.setText(data.getNlgResultText());
            deviceNameText.setText(data.getDeviceName());
            deviceIcon.setImageURI(data.getDeviceIcon());
            // Joins the home name with the room and device names, adding each with a dash only
            // when it is non-empty. For example, home "Home", room "Kitchen" and device "Lamp"
            // give "Home-Kitchen-Lamp", while an empty room gives "Home-Lamp".
            deviceLocationText.setText(
                    data.getDeviceHomeName() +
                            (TextUtils.isEmpty(data.getDeviceRoomName()) ? "" : ("-" + data.getDeviceRoomName())) +
                            (TextUtils.isEmpty(data.getDeviceName()) ? "" : "-" + data.getDeviceName()));
            showFeedBack(data);
            // A new listener is set on every bind, so the click opens the panel for the bean
            // currently shown. openPanel ignores a null device id.
            deviceCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPanel(data.getDeviceId());
                }
            });

        }

        public void updateNoResult(SemanticsResultBean data) {
            LogUtil.log("AssisantMsgAdapter", "updateNoResult");
            deviceCard.setVisibility(View.GONE);
            qaUrlContainer.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
            CharSequence arsText = data.getArsText();
            // The question line is hidden when the recognised text is empty, rather than showing a
            // blank row.
            if (TextUtils.isEmpty(arsText)) {
                questionText.setVisibility(View.GONE);
            } else {
                questionText.setVisibility(View.VISIBLE);
                questionText.setText(arsText);
            }

            noResultText.setText(data.getNlgResultText());
            showFeedBack(data);

        }

        public void updateQAinfoContentResult(SemanticsResultBean data) {
            LogUtil.log("AssisantMsgAdapter", "updateQAinfoContentResult");
            deviceCard.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            qaUrlContainer.setVisibility(View.VISIBLE);
            // Clears any web-page click left on the container by a recycled URL row, because this
            // layout reuses the same container.
            qaUrlContainer.setOnClickListener(null);
            resultText.setVisibility(View.VISIBLE);
            qaTitleText.setText(data.getQaInfoTitle());
            qaTitleText.setMaxLines(Integer.MAX_VALUE);
            String qaInfoContent = data.getQaInfoContent();

            StringBuilder sb = new StringBuilder();
            if (qaInfoContent != null) {
                // Each line break becomes a blank line between paragraphs, so "a\nb" becomes
                // "a\n\nb" and "a\n\nb" becomes "a\n\n\n\nb". String.split drops trailing empty
                // pieces, so trailing newlines are lost.
                String[] split = qaInfoContent.split("\n");
                if (split != null) {
                    for (int i = 0; i < split.length; i++) {
                        if (i > 0) {
                            sb.append("\n");
                            sb.append("\n");
                        }
                        sb.append(split[i]);
                    }
                }
            }
            qaContentText.setText(sb.toString());
            questionText.setVisibility(View.VISIBLE);
            questionText.setText(data.getArsText());
            resultText.setText(data.getNlgResultText());

            // The content starts collapsed to one line on each bind, and the button image is set
            // to match.
            expanded = false;
            qaContentText.setMaxLines(1);
            expandButton.setImageResource(R.drawable.e);
            // Tapping toggles between one line and unlimited lines and swaps the button image,
            // keeping expanded in step with what is shown.
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (expanded) {
                        expanded = false;
                        qaContentText.setMaxLines(1);
                        expandButton.setImageResource(R.drawable.e);
                    } else {
                        expandButton.setImageResource(R.drawable.d);
                        expanded = true;
                        qaContentText.setMaxLines(Integer.MAX_VALUE);
                    }
                }
            });
            showFeedBack(data);
        }

        public void updateQAinfoUrlResult(SemanticsResultBean data) {
            LogUtil.log("AssisantMsgAdapter", "updateQAinfoUrlResult");
            noResultText.setVisibility(View.GONE);
            deviceCard.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            qaUrlContainer.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.VISIBLE);
            // The content is kept to one line, and the expand click is removed so that a toggle
            // left by a recycled content row cannot act on this one.
            qaContentText.setMaxLines(1);
            expandButton.setImageResource(R.drawable.f);
            expandButton.setOnClickListener(null);
            questionText.setVisibility(View.VISIBLE);
            questionText.setText(data.getArsText());
            resultText.setText(data.getNlgResultText());
            qaTitleText.setText(data.getQaInfoTitle());
            // The title is capped at two lines here, while the content variant allows unlimited
            // lines.
            qaTitleText.setMaxLines(2);
            qaContentText.setText(data.getQaInfoContent());
            // Tapping routes to the "thingweb" target with the answer URL stored under the "Uri"
            // key of the bundle.
            qaUrlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", data.getQaInfoUrl());

                    UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));

                }
            });
            showFeedBack(data);
        }
    }
}
