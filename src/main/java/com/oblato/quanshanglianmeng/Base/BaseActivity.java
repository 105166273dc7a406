/*
 * Base activity that, on each resume while a MainActivity is in the app's activity list, reads the
 * clipboard and asks the server whether the text is a valid product code. choiseDialog decides
 * whether to query, getTaoKouLing sends the request, and the response picks either the product ad
 * dialog or the keyword search dialog. The last handled text and a shown flag are kept both in
 * static fields of App and in SharedPreferences, so unchanged clipboard text triggers at most one
 * dialog.
 */
package com.oblato.quanshanglianmeng.Base;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Bean.TaoKouLingBean;
import com.oblato.quanshanglianmeng.Dialog.GuangGaoDialog;
import com.oblato.quanshanglianmeng.Dialog.SearchDialog;
import com.oblato.quanshanglianmeng.Main.shouye.SearchActivity;
import com.oblato.quanshanglianmeng.Main.shouye.ShopDetailsActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * <fieldset>
 * <legend><font color=#000000>类说明</font></legend>
 * Activity基类，根据剪贴板内容弹框
 * </fieldset>
 */

public class BaseActivity extends AppCompatActivity {

    private GuangGaoDialog guangGaoDialog;
    private SearchDialog searchDialog;
    /**
     * Set to true once the activity list holds an entry whose local class name is
     * Main.MainActivity; it is only ever set to true here.
     */
    private boolean hasMain = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断栈中是否有MainActivity ，
        for (Activity activity : App.activityLinkedList) {
            Logger.t("base").i(activity.getLocalClassName());
            if (activity.getLocalClassName().equals("Main.MainActivity")) {
                hasMain = true;
            }
        }
        if (hasMain) {
            //有MainActivity才进行弹框操作
            choiseDialog();
        }
    }

    //显示广告弹出框
    private void showGuangGaoDiaolog(final String content, final TaoKouLingBean.DataBean dataBean) {
        // Recorded before showing so the next choiseDialog call treats this text as already
        // handled; the in-memory copy is what choiseDialog compares.
        App.searchDialogContent = content;
        SharedPreferencesUtils.setParam(getApplication(), "searchDialogContent", content);//复制的内容
        guangGaoDialog = new GuangGaoDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fm_confrim:
                        if (guangGaoDialog.isShowing())
                            guangGaoDialog.dismiss();
                        Intent intent = new Intent(getApplication(), ShopDetailsActivity.class);
                        intent.putExtra("goods_id", dataBean.getGoods_id());
                        startActivity(intent);
                        break;
                }

            }
        });
        guangGaoDialog.show();
        guangGaoDialog.getContent().setText(dataBean.getGoods_title());
        Glide.with(getApplication()).load(dataBean.getGoods_image()).into(guangGaoDialog.getPic());
        // Marking in both places stops choiseDialog from querying the same clipboard text again on
        // later resumes.
        App.showedSeachDialog = true;
        SharedPreferencesUtils.setParam(getApplication(), "showedSeachDialog", true);//标记已显示

    }

    //显示搜索弹框
    public void showSearchDialog(final String content) {
        App.searchDialogContent = content;
        SharedPreferencesUtils.setParam(getApplication(), "searchDialogContent", content);//复制的内容
        searchDialog = new SearchDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_search:
                        Intent intent = new Intent(getApplication(), SearchActivity.class);
                        // Type "3" tags the search as started from the clipboard dialog; the
                        // keyword is the raw clipboard text.
                        intent.putExtra("type", "3");//复制弹框搜索
                        intent.putExtra("keyword", content);
                        startActivity(intent);
                        if (searchDialog.isShowing()) {
                            searchDialog.dismiss();
                        }
                        break;
                }

            }
        });
        searchDialog.show();
        searchDialog.getContent().setText(content);
        App.showedSeachDialog = true;
        SharedPreferencesUtils.setParam(getApplication(), "showedSeachDialog", true);//标记已显示

    }

    //选择显示哪个弹框
    public void choiseDialog() {
        // A null clipboard manager or null text ends the check with no dialog.
        ClipboardManager clipboard = (ClipboardManager) getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 剪贴板内容
        if (clipboard != null && clipboard.getText() != null) {
            String content = clipboard.getText().toString().trim();
            // App.searchDialogContent must not be null here. If the last handled text was "abc"
            // and the clipboard now holds "xyz", the flag is cleared and a request follows; "abc"
            // again with the flag set does nothing.
            if (!App.searchDialogContent.equals(content)) {
                App.showedSeachDialog = false;
                SharedPreferencesUtils.setParam(getApplication(), "showedSeachDialog", false);
            }
            // Text of only whitespace trims to empty and is skipped.
            if (!App.showedSeachDialog && !TextUtils.isEmpty(content)) {
                getTaoKouLing(content);
            }

        }
    }

    //判断口令是否正确
    public void getTaoKouLing(final String para) {
        String url = HttpConfig.BASEURL + HttpConfig.TAOKOULING;
        HashMap<String, String> params = new HashMap<>();
        params.put("para", para);
        // Asynchronous GET that sends the user token as a header and the clipboard text as para;
        // the result arrives in the callbacks below.
        OkGo.<String>get(url)//
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseBody = response.body();
                        Logger.i(responseBody);


                        try {
                            //对返回的结果状态进行判断
                            TaoKouLingBean bean = JSON.parseObject(responseBody, TaoKouLingBean.class);
                            // Prefixing "" makes the code a string, so a numeric 200 and the text
                            // "200" both pass; any other code shows the search dialog instead.
                            if ("200".equals("" + bean.getCode())) {
                                showGuangGaoDiaolog(para, bean.getData());
                            } else {
                                showSearchDialog(para);
                            }


                        } catch (Exception e) {
                            // A null body, malformed JSON or null bean ends here with only a toast
                            // and no dialog.
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network failure no dialog is shown and the shown flag is left
                        // unchanged, so a later resume sends the same text again.
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });


    }
}
