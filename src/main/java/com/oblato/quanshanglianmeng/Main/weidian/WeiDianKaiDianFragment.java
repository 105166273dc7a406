/*
 * Hosts the company shop-opening form as a child fragment inside its own container.
 */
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
    public static WeiDianKaiDianFragment newInstance(String param1, String param2) {
        return new WeiDianKaiDianFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weidian_kaidian, container, false);
        // After recreation the child fragment manager restores the existing child itself, so
        // adding it only without saved state avoids placing a second copy over the first.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_kaidian, QiYeKaiDianFragment.newInstance("", ""))
                    .commit();
        }
        return view;
    }
}
