/*
 * Shows a full-screen, untitled dialog with a person's certificate details taken from a
 * CertificateBean. showDialog builds the dialog on its first call and reuses it afterwards, so the
 * bean's values are read only once. The close icon and dismiss() both close it.
 */
package com.alrenix.leshifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.model.auth.CertificateBean;
import com.alrenix.leshifu.util.ViewUtils;

public class PersonCcieDialog implements View.OnClickListener{

    private Dialog mDialog;
    private Context mContext;
    private CertificateBean mCertificateBean;

    public PersonCcieDialog(Context mContext, CertificateBean mCertificateBean) {
        super();
        this.mContext = mContext;
        this.mCertificateBean = mCertificateBean;
    }


    /**
     * 显示对话框
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public Dialog showDialog() {
        if (mDialog == null) {
            initContentView();
        }
        // Returns the shown instance so the caller holds the same Dialog this wrapper reuses.
        mDialog.show();
        return mDialog;
    }

    /**
     * 初始化布局
     */
    @SuppressWarnings("deprecation")
    private void initContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_person_ccie,
                null);
        // Registering this object as the click listener routes the close icon to onClick below.
        view.findViewById(R.id.iv_personal_certificate_close).setOnClickListener(this);
        TextView tv_personal_credentials_name = (TextView) view
                .findViewById(R.id.tv_personal_credentials_name);
        TextView tv_personal_credentials_id = (TextView) view
                .findViewById(R.id.tv_personal_credentials_id);

        TextView tv_temp_id = (TextView) view.findViewById(R.id.tv_temp_id);
        TextView tv_personal_credentials_organization = (TextView) view
                .findViewById(R.id.tv_personal_credentials_organization);
        TextView tv_personal_credentials_date = (TextView) view
                .findViewById(R.id.tv_personal_credentials_date);
        TextView tv_personal_credentials_code = (TextView) view
                .findViewById(R.id.tv_personal_credentials_code);
        ViewUtils.setText(tv_personal_credentials_name, mCertificateBean.getRealName());
        ViewUtils.setText(tv_personal_credentials_organization, mCertificateBean.getIssuingBody());
        ViewUtils.setText(tv_personal_credentials_date, mCertificateBean.getValidityCertificate());
        ViewUtils.setText(tv_personal_credentials_code, mCertificateBean.getCertificateNumber());
        // When there is no card number, both the ID value and its companion view tv_temp_id are
        // hidden, so no empty ID row remains; otherwise the value is set.
        if (mCertificateBean.getCardNo() != null) {
            ViewUtils.setText(tv_personal_credentials_id, mCertificateBean.getCardNo());
        } else {
            tv_temp_id.setVisibility(View.GONE);
            tv_personal_credentials_id.setVisibility(View.GONE);
        }

        mDialog = new Dialog(mContext);
        Drawable d = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
        mDialog.getWindow().setBackgroundDrawable(d);

        // requestWindowFeature must come before setContentView, because the platform throws if a
        // feature is requested after content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_transparent);
        // MATCH_PARENT for both width and height stretches the window over the screen instead of
        // wrapping its content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setLayout(lp.width, lp.height);

    }


    /**
     * Does nothing if showDialog has never run, since mDialog is then null.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so any other id falls to the empty
        // default.
        switch (v.getId()) {
            case R.id.iv_personal_certificate_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
