package com.oblato.quanshanglianmeng.Main.weidian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblato.quanshanglianmeng.R;

/**
 * 微店 我要开店：承载企业开店 QiYeKaiDianFragment
 */
public class WeiDianKaiDianFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public WeiDianKaiDianFragment() {
    }

    public static WeiDianKaiDianFragment newInstance(String param1, String param2) {
        WeiDianKaiDianFragment fragment = new WeiDianKaiDianFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weidian_kaidian, container, false);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_kaidian, QiYeKaiDianFragment.newInstance("", ""))
                    .commit();
        }
        return view;
    }
}
