package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.uispecs.component.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter listing face groups, acquaintances and the stranger entry for selection.
 */
public class FaceDetectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FacePersonGroupBean> familiarPersons;
    private List<FacePersonGroupBean> acquaintancePersons;
    private List<FacePersonGroupBean> allPersons;
    private HashMap<Integer, Boolean> checkedStates;
    private HashMap<Integer, FacePersonGroupBean> personById;

    public interface OnFaceDetectItemClickListener {
        void onItemClick(FacePersonGroupBean person);
    }

    private OnFaceDetectItemClickListener clickListener;

    public FaceDetectAdapter(Context context) {
        this.context = context;
        this.familiarPersons = new ArrayList<>();
        this.acquaintancePersons = new ArrayList<>();
        this.allPersons = new ArrayList<>();
        this.checkedStates = new HashMap<>();
        this.personById = new HashMap<>();
    }

    /**
     * Replaces both lists, but earlier checked states and id mappings are kept. Ids from an
     * earlier call stay selectable through getCheckedPersons, and every id passed here is reset to
     * unchecked.
     */
    public void setPersons(List<FacePersonGroupBean> familiars, List<FacePersonGroupBean> acquaintances) {
        familiarPersons.clear();
        acquaintancePersons.clear();
        familiarPersons.addAll(familiars);
        acquaintancePersons.addAll(acquaintances);

        allPersons.clear();
        allPersons.addAll(familiarPersons);
        allPersons.addAll(acquaintancePersons);

        // Initialize checked states and build ID map
        for (FacePersonGroupBean person : allPersons) {
            // If a familiar and an acquaintance share an id, the later one (the acquaintance) wins
            // in personById, and both rows share one checked state.
            checkedStates.put(person.getId(), false);
            personById.put(person.getId(), person);
        }
    }

    /**
     * Only marks ids as checked and never clears others. Call it after setPersons, since
     * setPersons resets these ids to false. Ids other than -1 need a matching person in
     * personById, or getCheckedPersons skips them.
     */
    public void setCheckedIds(List<Integer> checkedIds) {
        for (Integer id : checkedIds) {
            // id=-1 stranger person may not be in allPersons/personById
            // store it directly so getCheckedPersons can find it
            if (id == -1) {
                FacePersonGroupBean strangerPerson = new FacePersonGroupBean();
                strangerPerson.setId(-1);
                strangerPerson.setType("STRANGER");
                strangerPerson.setName(context.getString(R.string.scene_stranger));
                personById.put(-1, strangerPerson);
            }
            checkedStates.put(id, true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1, 3 and 5 are titles and 2, 4 and 6 are content rows. A new type must keep
        // this parity or it gets the wrong holder.
        if (viewType % 2 == 1) {
            // Title type (odd viewType = title)
            View view = View.inflate(context, R.layout.scene_item_face_detect_title, null);
            return new TitleViewHolder(view);
        } else {
            // Content type (even viewType = content)
            View view = View.inflate(context, R.layout.scene_item_face_detect_content, null);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1: // Group title
                ((TitleViewHolder) holder).titleView.setText(R.string.group_item_flag);
                break;
            case 2: // Familiar person (content)
                // Position 0 is the familiar title, so familiar person i sits at position i+1.
                // Example: position 3 gives allPersons.get(2).
                FacePersonGroupBean familiarPerson = allPersons.get(position - 1);
                ((ContentViewHolder) holder).bind(familiarPerson);
                break;
            case 3: // Acquaintance section title
                ((TitleViewHolder) holder).titleView.setText(R.string.scene_acquaintance);
                break;
            case 4: // Acquaintance person (content)
                // Calculate index in allPersons list
                FacePersonGroupBean acquaintancePersonItem;
                // allPersons holds familiars then acquaintances. With 2 familiars, the
                // acquaintance title is at position 3, and position 4 maps to allPersons.get(2),
                // the first acquaintance.
                if (familiarPersons.size() > 0) {
                    // When familiar list exists, account for both title items
                    acquaintancePersonItem = allPersons.get(position - 2);
                } else {
                    // When familiar list is empty, only one title item
                    acquaintancePersonItem = allPersons.get(position - 1);
                }
                ((ContentViewHolder) holder).bind(acquaintancePersonItem);
                break;
            case 5: // "Stranger" section title
                ((TitleViewHolder) holder).titleView.setText(R.string.scene_stranger);
                break;
            case 6: // Stranger person (content)
                // Stranger person data has ID=-1, directly construct
                FacePersonGroupBean strangerPerson = new FacePersonGroupBean();
                strangerPerson.setId(-1);
                strangerPerson.setType("STRANGER");
                strangerPerson.setName(context.getString(R.string.scene_stranger));
                ((ContentViewHolder) holder).bind(strangerPerson);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with getItemViewType: each non-empty section adds one title row, and
        // stranger always adds two rows. Example: 2 familiars and 3 acquaintances give 2+3+4 = 9
        // rows.
        if (familiarPersons.size() > 0) {
            // Have familiar list
            if (acquaintancePersons.size() > 0) {
                // Have familiar list and acquaintance list
                // Total = familiar title + familiar content + acquaintance title + acquaintance content + stranger title + stranger content = familiarPersons.size() + acquaintancePersons.size() + 4
                return familiarPersons.size() + acquaintancePersons.size() + 4;
            } else {
                // Only familiar list, no acquaintance list
                // Total = familiar title + familiar content + stranger title + stranger content = familiarPersons.size() + 3
                return familiarPersons.size() + 3;
            }
        } else {
            // No familiar list
            if (acquaintancePersons.size() > 0) {
                // Only acquaintance list, no familiar list
                // Total = acquaintance title + acquaintance content + stranger title + stranger content = acquaintancePersons.size() + 3
                return acquaintancePersons.size() + 3;
            } else {
                // Only have stranger list
                // Total = stranger title + stranger content = 2
                return 2;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Boundaries with 2 familiars and 3 acquaintances: 0 is title, 1..2 familiar, 3 title,
        // 4..6 acquaintance, 7 stranger title, 8 stranger row.
        if (familiarPersons.size() > 0) {
            // Have familiar list
            if (acquaintancePersons.size() > 0) {
                // Have familiar list and acquaintance list
                if (position == 0) {
                    return 1;
                } else if (position < familiarPersons.size() + 1) {
                    return 2;
                } else if (position == familiarPersons.size() + 1) {
                    return 3;
                } else if (position < acquaintancePersons.size() + familiarPersons.size() + 2) {
                    return 4;
                } else if (position == acquaintancePersons.size() + familiarPersons.size() + 2) {
                    return 5;
                } else {
                    return 6;
                }
            } else {
                // Only familiar list, no acquaintance list
                if (position == 0) {
                    return 1;
                } else if (position < familiarPersons.size() + 1) {
                    return 2;
                } else if (position == familiarPersons.size() + 1) {
                    return 5;
                } else {
                    return 6;
                }
            }
        } else {
            // No familiar list
            if (acquaintancePersons.size() > 0) {
                // Only acquaintance list
                if (position == 0) {
                    return 3;
                } else if (position < acquaintancePersons.size() + 1) {
                    return 4;
                } else if (position == acquaintancePersons.size() + 1) {
                    return 5;
                } else {
                    return 6;
                }
            } else {
                // Only stranger list
                if (position == 0) {
                    return 5;
                } else {
                    return 6;
                }
            }
        }
    }

    public void toggleChecked(FacePersonGroupBean person) {
        // Unknown ids start unchecked, so the first toggle checks them.
        Boolean currentState = checkedStates.get(person.getId());
        if (currentState == null) {
            currentState = false;
        }
        checkedStates.put(person.getId(), !currentState);
        // Refreshes every row because the position of this person is not tracked here.
        notifyDataSetChanged();
    }

    public List<FacePersonGroupBean> getCheckedPersons() {
        List<FacePersonGroupBean> checkedPersons = new ArrayList<>();
        // Result order follows HashMap iteration, not list order. Checked ids without a stored
        // person are dropped.
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                FacePersonGroupBean person = personById.get(entry.getKey());
                if (person != null) {
                    checkedPersons.add(person);
                }
            }
        }
        return checkedPersons;
    }

    public void setOnItemClickListener(OnFaceDetectItemClickListener listener) {
        this.clickListener = listener;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        CheckBox checkBox;
        RelativeLayout contentLayout;

        public ContentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head_pic);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.iv_selected);
            contentLayout = itemView.findViewById(R.id.rl_content);
        }

        public void bind(final FacePersonGroupBean person) {
            // The first bind of an unseen id, such as the stranger row, registers it so later
            // toggles and getCheckedPersons can find it.
            Boolean checked = checkedStates.get(person.getId());
            if (checked == null) {
                checked = false;
                checkedStates.put(person.getId(), false);
                personById.put(person.getId(), person);
            }

            // Only non-stranger rows load an avatar from the path. The path is parsed as given.
            if (!TextUtils.equals("STRANGER", person.getType())) {
                avatarView.setImageURI(Uri.parse(person.getPath()));
            } else {
                avatarView.setImageResource(R.drawable.scene_stranger);
            }
            nameView.setText(person.getName());
            // Sets the state without animation, so recycled rows do not animate when rebound.
            checkBox.setCheckedImmediately(checked);

            // Clicking the row reports the person to the listener
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onItemClick(person);
                    }
                }
            });
        }
    }
}
