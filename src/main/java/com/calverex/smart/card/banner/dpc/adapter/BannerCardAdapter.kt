/*
 * Feeds banner lists into a RecyclerView that shows at most one card holding the whole list. Lists
 * pushed through pushData go into an RxJava stream that keeps only the last list in each 350 ms
 * window and delivers it on the main looper. There refreshList swaps in the data and notifies the
 * adapter only when a size, id or content differs. The stream is disposed when the lifecycle owner
 * is destroyed.
 */
package com.calverex.smart.card.banner.dpc.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.card.banner.dpc.base.IBannerConfig
import com.calverex.smart.card.banner.dpc.base.IBannerController
import com.calverex.smart.card.banner.dpc.entity.BannerEntity
import com.calverex.smart.common.ktx.simpleDestroy
import com.calverex.smart.common_card_dpc.R
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BannerCardAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val bannerConfig: IBannerConfig,
    private val bannerController: IBannerController
) : RecyclerView.Adapter<BannerCardViewHolder>() {

    private val bannerList: ArrayList<BannerEntity> by lazy {
        arrayListOf()
    }

    private lateinit var emitter: Emitter<List<BannerEntity>>
    private val disposable: Disposable
    init {
        // Observable.create runs this block on subscription, and with the trampoline scheduler
        // that happens inside the subscribe call below, so emitter is assigned before init
        // finishes and pushData can use it.
        val observable = Observable.create<List<BannerEntity>> {
            emitter = it
        }.throttleLast(350L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.trampoline())
            .observeOn(Schedulers.from { command -> Handler(Looper.getMainLooper()).post(command) })

        // refreshList runs on the main thread, and it calls
        // notifyDataSetChanged.
        disposable = observable.subscribe {
            refreshList(it)
        }

        lifecycleOwner.simpleDestroy {
            disposable.dispose()
        }
    }

    private fun refreshList(data: List<BannerEntity>) {
        var needReFresh: Boolean
        // Example: the old list is [A, B] and the new list is [A, B'], where B' keeps B's id but
        // changes content; the sizes match and A passes both checks, but B' fails sameContent, so
        // the data is replaced.
        if (data.size != bannerList.size) {
            needReFresh = true
        } else {
            needReFresh = false
            data.forEachIndexed { index, bannerEntity ->
                if (!needReFresh) {
                    val oldBannerEntity = bannerList[index]
                    needReFresh = !bannerEntity.sameId(oldBannerEntity)
                    if (!needReFresh) {
                        needReFresh = !bannerEntity.sameContent(oldBannerEntity)
                    }
                }
            }
        }

        if (needReFresh) {
            replaceData(data)
        }
    }

    private fun replaceData(data: List<BannerEntity>) {
        bannerList.clear()
        bannerList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One row holds the whole list, and an empty list shows no row.
        return if (bannerList.size > 0) 1 else 0
    }

    override fun onBindViewHolder(holder: BannerCardViewHolder, position: Int) {
        holder.bindData(bannerList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerCardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.banner_card_item, parent, false)

        // The item height comes from bannerConfig, not the layout file.
        view.layoutParams.apply {
            height = bannerConfig.getBannerHeight(parent.context)
        }
        return BannerCardViewHolder(view, bannerConfig, bannerController)
    }

    fun pushData(data: List<BannerEntity>) {
        emitter.onNext(data)
    }
}
