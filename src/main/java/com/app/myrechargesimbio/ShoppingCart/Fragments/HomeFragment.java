/*
 * A fragment whose view is built in code, a padded TextView inside a ScrollView, with no layout
 * file.
 */
package com.app.myrechargesimbio.ShoppingCart.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.myrechargesimbio.Utils.ExtrasActivity;

/** The home screen's content: the "result" argument (the home data reply), field by field. */
public class HomeFragment extends Fragment {
    public TextView resultText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing arguments bundle or a missing "result" key both give null.
        String result = getArguments() == null ? null : getArguments().getString("result");
        resultText = new TextView(getContext());
        resultText.setPadding(32, 32, 32, 32);
        // A null or empty result shows the welcome text; text that is not a JSON object is shown
        // unchanged by describe.
        resultText.setText(result == null || result.isEmpty() ? "Welcome to Topup Hub" : ExtrasActivity.describe(result));
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(resultText);
        return scrollView;
    }
}
