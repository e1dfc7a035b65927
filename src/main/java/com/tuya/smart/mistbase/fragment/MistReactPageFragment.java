/*
 * Hosts a template-driven page. The arguments pick the template and whether the page scrolls,
 * onCreate prepares a TemplateLoader, and onCreateView inflates the matching layout and starts the
 * load. On success the callback swaps the rendered item into main_content and calls
 * onContentRendered. Subclasses hook in through createTemplateArguments, onViewReady and
 * onContentRendered, and onViewReady runs before any content arrives because the load finishes
 * asynchronously.
 */
package com.tuya.smart.mistbase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.mistbase.tools.TemplateLoader;

import java.util.HashMap;

import unnamed.R;
import com.calverex.stencil.base.fragment.BaseFragment;
public class MistReactPageFragment extends BaseFragment {
    private OnFragmentInteractionListener listener;

    private View rootView;

    protected TemplateLoader templateLoader;

    protected MistItem mistItem;

    private String templateName;

    /**
     * Stays false when no arguments were given. It selects both the layout and the height the
     * loader lays the template out against.
     */
    private boolean needScroll;

    public MistReactPageFragment() {
        // Required empty public constructor
    }
    
    @Override
    public String getPageName() {
        return "MistReactPageFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(41857);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            templateName = getArguments().getString(
                    "arg_mist_template_name");
            needScroll = getArguments().getBoolean(
                    "arg_mist_need_scroll");
        }
        templateLoader = new TemplateLoader(getActivity(), new TemplateLoader.OnLoadListener() {
            @Override
            public void onTemplateLoaded(MistItem item) {
                AppMethodBeat.i(41856);
                mistItem = item;
                ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.main_content);
                parent.removeAllViews();

                parent.addView(mistItem.render(getActivity(), parent));
                onContentRendered();
                AppMethodBeat.o(41856);
            }
        });
        AppMethodBeat.o(41857);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppMethodBeat.i(41858);
        if (needScroll) {
            rootView = inflater
                    .inflate(R.layout.fragment_mist_react_page_scroll, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_mist_react_page, container,
                    false);
        }

        // createTemplateArguments is called once per view creation, and its map becomes the
        // template's data.
        templateLoader.load(getActivity().getIntent(), createTemplateArguments(), templateName, needScroll);
        onViewReady(rootView);
        AppMethodBeat.o(41858);
        return rootView;
    }

    /**
     * The base version returns an empty map, and subclasses override it to supply values to the
     * template.
     */
    protected HashMap<String, Object> createTemplateArguments() {
        AppMethodBeat.i(41859);
        HashMap<String, Object> arguments = new HashMap<>();
        AppMethodBeat.o(41859);
        return arguments;
    }

    protected void onContentRendered() {

    }

    protected void onViewReady(View rootView) {

    }

    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(41860);
        super.onAttach(context);
        AppMethodBeat.o(41860);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(41861);
        super.onDetach();
        listener = null;
        AppMethodBeat.o(41861);
    }
    
    public interface OnFragmentInteractionListener {

    }
}
