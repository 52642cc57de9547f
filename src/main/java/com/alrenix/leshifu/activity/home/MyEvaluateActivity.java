/*
 * Lets the master edit their self-description tags and personal text. The system tag list is
 * fetched first, and each tag is marked checked when its name appears in the comma-separated "diy"
 * extra. Only after a non-empty reply is the view wired up and filled. Saving needs at least one
 * checked tag and some text. It sends the checked names, the adapter's new-tag string and the
 * text, and on success returns the tag string and text to the caller.
 */
package com.alrenix.leshifu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.MyHomeCommentAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.dto.CommentDto;
import com.alrenix.leshifu.dto.order.ImpressionDto;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.model.order.ImpressionModel;
import com.alrenix.leshifu.util.SPUtils;
import com.alrenix.leshifu.view.NoScrollGridView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-评价
 */
public class MyEvaluateActivity extends BaseActivity {
    private NoScrollGridView gv_myhome_impression;
    private Button bt_save;
    private List<CommentDto> mCommentData = null;
    private MyHomeCommentAdapter mCommentAdapter;
    private SifuModel model;
    private EditText tv_personal_narrative;
    /**
     * Names from the "diy" extra, split on commas after trimming the whole string. It stays null
     * when the extra is missing.
     */
    private String[] commentStrs = null;
    /**
     * Checked tag names joined with a trailing comma. The same string is returned to the caller as
     * "mdiyTag".
     */
    private String commentStr = "";
    /**
     * Parses the tag-list reply, with dates read in the given pattern.
     */
    private Gson gson= new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_my_evalute_activity);
        // The master id used when saving comes from the object stored under "sifoInfo".
        model = SPUtils.getObj(getContext(), "sifoInfo", SifuModel.class);
        initToolBar(this.getResources().getString(R.string.title_MyEvaluateActivity));
        getData();

    }
    private void getData() {
        String tag = getIntent().getStringExtra("diy");
        if (tag != null && tag != "") {
            commentStrs = tag.trim().split(",");
        }
        mCommentData = new ArrayList<>();
        HttpManager.getSystemDiyTag(new AsynHttpListener(getContext(), "获取中...") {
            @Override
            public void OnErrorFailure(String message) {
                ToastManager.show(MyEvaluateActivity.this.getContext(), "失败：" + message);
            }

            @Override
            public void onSuccessState(String result) {
                ImpressionDto impressionDto= gson.fromJson(result,ImpressionDto.class);
                // initView runs only when the server returns at least one tag. With an empty list
                // or a failure, the text field is not filled and the save button is never wired.
                if (impressionDto.getResultText().size() > 0) {
                    for (ImpressionModel impressionModel : impressionDto.getResultText()) {
                        CommentDto dto = new CommentDto();
                        dto.setCheck(false);
                        dto.setCheckName(impressionModel.getImpressionName());
                        dto.setCheckId(impressionModel.getImpressionCode());
                        // A tag is checked only when its name equals one of the passed names
                        // exactly, and only the check flag changes on a match. For "diy" = "Clean,
                        // Fast", the split gives "Clean" and " Fast", and the second keeps its
                        // leading space.
                        if (commentStrs != null && commentStrs.length > 0) {
                            for (String cStr : commentStrs) {
                                if (impressionModel.getImpressionName().equals(cStr)) {
                                    dto.setCheck(true);
                                    dto.setCheckName(impressionModel.getImpressionName());
                                    dto.setCheckId(impressionModel.getImpressionCode());
                                }
                            }
                        }
                        mCommentData.add(dto);
                    }
                    initView();
                }

            }
        });
    }

    private void initView() {
        gv_myhome_impression = (NoScrollGridView) findViewById(R.id.gv_myhome_impression);
        bt_save = (Button) findViewById(R.id.bt_save);
        tv_personal_narrative = (EditText) findViewById(R.id.tv_personal_narrative);
        // The narrative is prefilled from the "evalute" extra, or cleared when that extra is
        // absent or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("evalute"))) {
            tv_personal_narrative.setText(getIntent().getStringExtra("evalute"));
        } else {
            tv_personal_narrative.setText("");
        }
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkData supplies the selected tags. With none selected, or with empty text,
                // the save stops before any request is made.
                if (mCommentAdapter.checkData().size() <= 0) {
                    ToastManager.show(getContext(), "请选择自我标签");
                    return;
                }
                if (TextUtils.isEmpty(tv_personal_narrative.getText())) {
                    ToastManager.show(getContext(), "请输入自我描述");
                    return;
                }
                // Rebuilt on every save, so tags A and B give "A,B,". The request gets "A,B" with
                // the last comma cut off, while the result extra keeps the trailing comma.
                commentStr = "";
                for (CommentDto dto : mCommentAdapter.checkData()) {
                    commentStr += dto.getCheckName().toString() + ",";
                }
                String sytemStr = "";
                // The adapter's new-tag string is trimmed and its last character dropped, so
                // "X,Y," becomes "X,Y". When it is blank, an empty string is sent.
                if (!mCommentAdapter.getNewInpress().trim().isEmpty()) {
                    sytemStr = mCommentAdapter.getNewInpress().trim().substring(0, mCommentAdapter.getNewInpress().trim().length() - 1);
                }
                HttpManager.updateSifuTag(model.getMasterId().toString(), sytemStr
                        , commentStr.substring(0, commentStr.length() - 1)
                        , tv_personal_narrative.getText().toString()
                        , new AsynHttpListener(getContext(), "保存中") {
                            @Override
                            public void OnErrorFailure(String message) {
                                ToastManager.show(MyEvaluateActivity.this.getContext(), "失败：" + message);
                            }

                            @Override
                            public void onSuccessState(String result) {
                                // Returns the tag string and the current text so the caller can
                                // update without refetching.
                                Intent intent = new Intent();
                                intent.putExtra("mdiyTag", commentStr);
                                intent.putExtra("detailStr", tv_personal_narrative.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
            }
        });


        // Created here, after the click listener is set but before any click can happen, and given
        // the list built in getData.
        mCommentAdapter = new MyHomeCommentAdapter(getContext());
        gv_myhome_impression.setAdapter(mCommentAdapter);
        if (mCommentData != null) mCommentAdapter.setData(mCommentData);
    }


}
