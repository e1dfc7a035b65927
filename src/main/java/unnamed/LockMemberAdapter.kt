/*
 * Shows door lock members as cells built in code: the avatar as icon, the name as title, and for
 * checked members the CHECK_MARK text plus the selected state. Tapping a cell passes that bound
 * member to the callback. List updates are diffed by member id, then by equality.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * A door lock's members: one cell a member, its avatar and name, a check mark on the chosen ones;
 * a tap hands the member to [onMemberClick].
 */
class LockMemberAdapter(private val onMemberClick: (LockDeviceMember) -> Unit) :
    ListAdapter<LockDeviceMember, LockMemberAdapter.MemberViewHolder>(DIFF) {

    class MemberViewHolder(val cell: ThingCommonCell) : RecyclerView.ViewHolder(cell)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val cell = ThingCommonCell(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return MemberViewHolder(cell)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)
        holder.cell.setIcon(member.memberAvatar)
        holder.cell.setTitle(member.memberName.orEmpty())
        // Unchecked rows get empty info text, so a recycled cell loses an earlier mark.
        holder.cell.setInfoText(if (member.checked) CHECK_MARK else "")
        holder.cell.isSelected = member.checked
        // The listener is replaced on each bind, so it reports the member of the latest bind.
        holder.cell.setOnClickListener { onMemberClick(member) }
    }

    private companion object {
        const val CHECK_MARK = "\u2713"

        val DIFF = object : DiffUtil.ItemCallback<LockDeviceMember>() {
            // The same member id means the same row; a change in any other field only rebinds it.
            override fun areItemsTheSame(oldItem: LockDeviceMember, newItem: LockDeviceMember) =
                oldItem.memberId == newItem.memberId

            override fun areContentsTheSame(oldItem: LockDeviceMember, newItem: LockDeviceMember) = oldItem == newItem
        }
    }
}
