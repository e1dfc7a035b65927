/*
 * Display node for a scroll container. After its own layout, it copies its flex settings into an
 * inner container node, moves its visible children there, and lays that node out in a viewport
 * that is effectively unbounded along the scroll axis. When views are built, it takes a horizontal
 * or vertical scroll view from the parent's reuse pool and puts the inner container's view in it
 * as its only child. Direction 0 picks the horizontal widget; any other value picks the vertical
 * one.
 */
package com.tuya.android.mist.flex.node.scroll;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.LayoutResult;
import com.tuya.android.mist.flex.node.container.DisplayContainerNode;
import com.tuya.android.mist.flex.node.container.MistContainerView;
import com.tuya.android.mist.flex.node.pool.ViewReusePool;
import com.tuya.android.mist.flex.node.pool.ViewReusePoolManager;

import java.util.HashMap;
import java.util.Map;

public class DisplayScrollNode extends DisplayContainerNode {

    /**
     * Rebuilt on every onAfterLayout; getView uses it, so getView must come after at least one
     * onAfterLayout.
     */
    private DisplayContainerNode containerNode;

    /*
         0 : horizontal
         1 : vertical
         2 : both
     */
    private int scrollDirection = 0;
    private boolean showIndicator = true; // 是否展示indicator

    public DisplayScrollNode(MistContext mistContext) {
        super(mistContext);
        // Lets the style keys scroll-direction and show-scrollbar set scrollDirection and
        // showIndicator.
        appendExtensionAttributeParser("style", new ScrollNodeStyleParser());
    }

    @Override
    public void onAfterLayout(ViewPortParam viewPort) {
        coordinatePoint = new PointF(0,0); // scroll 容器坐标始终为0，0
        containerNode = new DisplayContainerNode(getMistContext());
        // The inner node starts from the scroll node's flex settings; its size is then switched to
        // AUTO below.
        containerNode.getFlexNode().copy(mFlexNode);
        if(mSubNodes!=null&&mSubNodes.size()>0){
            for(DisplayNode node: mSubNodes){
                // Gone children are left out so they take no space in the content layout.
                if(!node.gone){
                    containerNode.addSubNode(node);
                }
            }

            LayoutResult r = getFlexNode().getLayoutResult();

            // For a node laid out at 360 by 200, horizontal gives a viewport of 999998 by 200;
            // vertical and both (2) give 360 by 999998.
            ViewPortParam displayPort;
            if(scrollDirection == 0){ // 水平滚动 -- 无限宽度
                displayPort = new ViewPortParam(999998f, r.size[1], viewPort.scale);
            }else{
                displayPort = new ViewPortParam(r.size[0], 999998f, viewPort.scale);
            }

            // 内容容器尺寸由内容决定
            containerNode.getFlexNode().size[0] = FlexDimension.AUTO();
            containerNode.getFlexNode().size[1] = FlexDimension.AUTO();

            // Content is measured at its own size inside that viewport, so it can grow past the
            // scroll node along the scroll axis.
            containerNode.calculateLayoutInternal(displayPort);

        }
        super.onAfterLayout(viewPort);
    }

    @Override
    public void onBeforeLayout(ViewPortParam viewPort) {
    }

    @Override
    public Object key() {
        Class<?> clazz = scrollDirection == 0? MistHorizonScroll.class: MistScrollView.class;
        return clazz;
    }

    @Override
    public View createView(Context context) {
        // Uses the same choice as key(), so a view always matches the queue it is stored in.
        Class<?> clazz = scrollDirection == 0? MistHorizonScroll.class: MistScrollView.class;
        View container = null;
        if(clazz == MistHorizonScroll.class){
            container = new MistHorizonScroll(context);
        }else{
            container = new MistScrollView(context);
        }
        return container;
    }

    @Override
    public View getView(Context context, ViewGroup parent, View convertView) {

        // The pool belongs to the parent, and a scroll view is reused across passes through the
        // queue pointer.
        ViewReusePool pool = ViewReusePoolManager.getInstance().requestViewReusePool(parent);
        ViewGroup container = (ViewGroup) pool.obtainView(context, this);
        applyLayoutParams(parent, container);

        // 填充内容布局
        MistContainerView containerView = (MistContainerView) containerNode.getView(context, container, null);
        // Left, top and right padding are zero; bottom padding is the scroll node's padding[3]
        // converted to pixels with its density.
        containerView.setPadding(0, 0, 0, getFlexNode().padding[3].getValuePx(super.density)); // 防止溢出


        ViewGroup.LayoutParams lp = containerView.getLayoutParams();
        // If the content view has no parent and the container is empty, it is simply added. If it
        // is already in this container, nothing changes. Otherwise it is detached from its old
        // parent, the container is emptied, and it is added as the only child.
        if (containerView.getParent() == null && container.getChildCount() == 0) {
            container.addView(containerView);
        } else if (containerView.getParent() != container) {
            if (containerView.getParent() != null) {
                ((ViewGroup)containerView.getParent()).removeView(containerView);
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(containerView);
        }

        // Both widget types that createView makes implement IScrollView.
        IScrollView scrollView = (IScrollView) container;

        scrollView.setContainerSize(lp.width, lp.height);
        scrollView.showIndicator(showIndicator);

        return container;
    }

    @Override
    public String getKey() {
        Class<?> clazz = scrollDirection == 0? MistHorizonScroll.class: MistScrollView.class;
        return clazz.getSimpleName();
    }

    @Override
    public boolean isUseless() {
        return false;
    }

    /**
     * Registered under "style" and extends the container style parser with the two scroll keys.
     */
    static class ScrollNodeStyleParser extends ContainerNodeStyleParser{
        ScrollNodeStyleParser(){
            appendExtensionAttributeParser("scroll-direction", new ScrollDirectionParser());
            appendExtensionAttributeParser("show-scrollbar", new IndicatorParser());
        }
    }

    /**
     * Turns the scroll-direction string into its index in KEYS; for example "vertical" gives 1.
     */
    static class ScrollDirectionParser extends ContainerNodeStyleParser{

        static String[] KEYS = new String[]{"horizontal", "vertical", "both"};

        /**
         * A HashMap subclass filled at creation from KEYS, mapping each name to its position.
         */
        static Map<String, Integer> sDirection = new HashMap<String, Integer>(){
            {
                for(int j = 0; j< KEYS.length; j++){
                    put(KEYS[j], j);
                }
            }
        };

        /**
         * A null value or a direction string with no map entry means horizontal.
         */
        @Override
        public void parse(String key, Object value, DisplayContainerNode context) {
            ((DisplayScrollNode)context).scrollDirection = value!=null && sDirection.containsKey(value)? sDirection.get(value): 0;
        }
    }

    /**
     * The value is turned into a string and parsed, so only "true", in any case, shows the bar; a
     * null value becomes "null" and gives false.
     */
    static class IndicatorParser extends ContainerNodeStyleParser{
        @Override
        public void parse(String key, Object value, DisplayContainerNode context) {
            ((DisplayScrollNode) context).showIndicator = Boolean.parseBoolean(String.valueOf(value));
        }
    }

}
