package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.SeekBar;

import java.lang.ref.WeakReference;

import unnamed.ProgressConverter;

/**
 * Dialog body with a seek bar; depending on progressType it edits the raw value or a percentage of
 * min..max, and always reports values formatted with scale.
 */
public class ContentProgressManager implements IContentManager {
    private WeakReference<Context> contextRef;
    private View contentView;
    private TextView leftText, rightText;
    private SeekBar seekBar;
    private ChangeListener listener;
    private ImageView addButton, deleteButton;
    private int min;
    private int max;
    private int progress;
    private int progressType;
    private int step;
    private int scale;

    public ContentProgressManager(Context context, int max, int min, int step, int progress,
                                  int scale, int progressType, ChangeListener listener) {
        // Only a weak reference to the context is held so the manager does not keep an Activity
        // alive; it is read right away while inflating.
        contextRef = new WeakReference<>(context);
        this.progress = progress;
        this.listener = listener;
        this.max = max;
        this.min = min;
        this.progressType = progressType;
        this.step = step;
        this.scale = scale;
        contentView = LayoutInflater.from(contextRef.get()).
                inflate(R.layout.uipsecs_layout_family_dialog_content_percent_progress, (ViewGroup) null);
        initViews();
    }


    private void initViews() {
        addButton = (ImageView) contentView.findViewById(R.id.iv_add);
        deleteButton = (ImageView) contentView.findViewById(R.id.iv_delete);
        leftText = (TextView) contentView.findViewById(R.id.tv_left);
        rightText = (TextView) contentView.findViewById(R.id.tv_right);
        seekBar = (SeekBar) contentView.findViewById(R.id.seekbar);
        seekBar.setStep(step);
        seekBar.setScale(scale);

        int n_max = max;
        int n_min = min;
        int n_progress = progress;

        // types 2 and 3 map the value onto a seek bar range of 0..100 or 1..100
        if (progressType == 0) {
            seekBar.setProgressType(progressType);
        } else {
            seekBar.setProgressType(1);
            if (progressType == 2) {
                n_progress = ProgressConverter.valueToPercent(progress, min, max);
                n_max = 100;
                n_min = 0;
            } else if (progressType == 3) {
                n_progress = ProgressConverter.valueToPercentFromOne(progress, min, max);
                n_max = 100;
                n_min = 1;
            }
        }

        // Max is set before min and progress so progress is limited against the new range rather
        // than the default one.
        seekBar.setMax(n_max);
        seekBar.setMin(n_min);
        seekBar.setProgress(n_progress);

        seekBar.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    int dataProgress = progress;
                    if (progressType == 2) {
                        dataProgress = ProgressConverter.percentToValue(progress, min, max);
                    } else if (progressType == 3) {
                        dataProgress = ProgressConverter.percentFromOneToValue(progress, min, max);
                    }
                    String result = ProgressConverter.format(dataProgress, scale);
                    listener.onValueChanged(result);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    int progress = seekBar.getProgress();
                    if (progressType == 2) {
                        progress = ProgressConverter.percentToValue(progress, min, max);
                    } else if (progressType == 3) {
                        progress = ProgressConverter.percentFromOneToValue(progress, min, max);
                    }
                    String result = ProgressConverter.format(progress, scale);
                    listener.onValueChangeFinished(result);
                }
            }
        });


        // Type 0 labels the range ends with formatted min and max; other types show plus and minus
        // buttons instead.
        if (progressType == 0) {
            leftText.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            leftText.setText(ProgressConverter.format(min, scale));
            rightText.setText(ProgressConverter.format(max, scale));
        } else {
            leftText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                    seekBar.showFloater();
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    seekBar.showFloater();
                }
            });
        }
    }

    @Override
    public View getView(Dialog dialog) {
        return contentView;
    }

    @Override
    public Object getResult() {
        int dataProgress = seekBar.getProgress();
        if (progressType == 2) {
            dataProgress = ProgressConverter.percentToValue(dataProgress, min, max);
        } else if (progressType == 3) {
            dataProgress = ProgressConverter.percentFromOneToValue(dataProgress, min, max);
        }
        String result = ProgressConverter.format(dataProgress, scale);
        return result;
    }

    public interface ChangeListener {
        void onValueChanged(String value);

        void onValueChangeFinished(String value);
    }
}
