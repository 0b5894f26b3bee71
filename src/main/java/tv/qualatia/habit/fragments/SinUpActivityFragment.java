/*
 * Lets a user sign up for an activity, or pay for or delete an existing unpaid sign-up, depending
 * on which object arrives under the "activityObj" argument. onCreateView fills the form and the
 * price, and the add and del buttons change the head count and total. The confirm button checks
 * the form and then either signs up through apiService or, when orderId already holds an order,
 * goes straight to startPayment. A successful sign-up stores the returned order id in orderId
 * before payment starts. The options menu deletes the sign-up with deleteSignUp, posts
 * OrderUpdateEvent and closes the activity.
 */
package tv.qualatia.habit.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.ActivityObj;
import tv.qualatia.habit.api.models.responses.MyActivityListItemResponse;
import tv.qualatia.habit.api.models.responses.PrepayResponse;
import tv.qualatia.habit.events.ActivitySignUpEvent;
import tv.qualatia.habit.events.OrderUpdateEvent;
import tv.qualatia.habit.payment.PaymentException;
import tv.qualatia.habit.payment.PaymentParams;
import tv.qualatia.habit.payment.PaymentStrategy;
import tv.qualatia.habit.fragments.base.BaseFragment;

public class SinUpActivityFragment extends BaseFragment
        implements View.OnClickListener {

    @Bind(R.id.et_name) EditText etName;
    @Bind(R.id.et_mobile) EditText etMobile;
    @Bind(R.id.rg_payment_type) RadioGroup rgPaymentType;
    @Bind(R.id.btn_confirm) Button btnConfirm;
    @Bind(R.id.add) ImageView add;
    @Bind(R.id.count) TextView count;
    @Bind(R.id.del) ImageView del;
    @Bind(R.id.total) TextView total;
    /**
     * Either 0 or 1, set from the radio group on each confirm and read by startPayment.
     */
    int paymentType;
    /**
     * Price per person. Every assignment of totalAmount multiplies it by the head count shown,
     * e.g. 3 people at 50.0 give 150.0.
     */
    double unitCost;
    int activityId;
    MyActivityListItemResponse   myActivity;
    private double totalAmount;
    /**
     * Empty means no order exists yet. onClick tests it to choose between signing up and paying,
     * and cancelSignUp deletes this id.
     */
    private String orderId = "";
    BaseResponse response;
    /**
     * Created inside startPayment's type 1 branch and used later by launchWxPay, so it is null
     * until a type 1 payment has started.
     */
    private com.tencent.b.b.h.a_2 wxApi;
    String activityName;

    public static Fragment newInstance() {
        return new SinUpActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        ButterKnife.bind(this, view);


         // getArguments must carry "activityObj". A value of neither accepted type leaves the id
         // and prices at zero, with only the confirm button wired.
         Serializable serializable = getArguments().getSerializable("activityObj");
        // An existing sign-up shows its saved name and phone when they are non-empty, plus its
        // head count. add and del get no listener on this path, so the count cannot be changed
        // here.
        if (serializable instanceof MyActivityListItemResponse) {
            myActivity = (MyActivityListItemResponse) getArguments().getSerializable("activityObj");

            if (!TextUtils.isEmpty(myActivity.getName())) {
                etName.setText(myActivity.getName());
            }

            if (!TextUtils.isEmpty(myActivity.getTel())) {
                etMobile.setText(myActivity.getTel());
            }

            activityId = myActivity.getActivityInfo().getId();
            unitCost = myActivity.getActivityInfo().getCost();
            activityName = myActivity.getActivityInfo().getName();

            count.setText(myActivity.getPerson() + "");
            count.setTextColor(Color.GRAY);

            // For example, 3 people at a cost of 50.0 give totalAmount 150.0, displayed as
            // "150.0".
            totalAmount = myActivity.getPerson() * myActivity.getActivityInfo().getCost();
            total.setText(totalAmount + "");
            // Only an unpaid sign-up (pay 0) gets the delete menu and an orderId, which makes
            // confirm pay this order instead of signing up again.
            if (myActivity.getPay() == 0) {
                setHasOptionsMenu(true);
                this.orderId = myActivity.getOrderId();
            }
        } else if (serializable instanceof ActivityObj) {
            // A new sign-up starts at one person, so the total is one unit cost. Only this path
            // enables the text fields and enables and wires the add and del buttons.
            ActivityObj activityObj =
                    (ActivityObj) getArguments().getSerializable("activityObj");

            // 从ActivityObj传来的
            activityId = activityObj.getId();
            unitCost = activityObj.getCost();
            totalAmount = activityObj.getCost();
            total.setText(totalAmount + "");
            activityName = activityObj.getName();
            count.setText(1 + "");
            etName.setEnabled(true);
            etMobile.setEnabled(true);
            add.setEnabled(true);
            del.setEnabled(true);
            add.setOnClickListener(this);
            del.setOnClickListener(this);

        }
        btnConfirm.setOnClickListener(this);

        // Preselects rb_alipay, so paymentType is 0 unless the user picks another button.
        rgPaymentType.check(R.id.rb_alipay);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sign_up_detail_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu exists only when setHasOptionsMenu(true) ran for an unpaid order, so orderId is
        // set whenever commit is chosen.
        switch(item.getItemId()) {
            case R.id.commit:  //删除已报名活动
                new AlertDialog.Builder(getActivity())
                        .setTitle("警告")
                        .setMessage("确认删除已报名活动么？")
                        .setPositiveButton("确定",
                                this::cancelSignUp)
                        .setNegativeButton("取消",
                                SinUpActivityFragment::dismissDialog)
                        .show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Positive-button handler of the delete dialog. It asks the server on the io scheduler to
     * delete orderId, handles the result on the main thread and registers the call through
     * addSubscription.
     */
    final void cancelSignUp(DialogInterface dialog, int which) {
        dialog.dismiss();
        addSubscription(apiService.deleteSignUp(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCancelResponse(dialog, response), this::onCancelError));
    }

    final void onCancelError(Throwable error) {
        Log.e(TAG, "deleteSignUp:", error);
    }

    /**
     * Only a successful delete shows the server's info, posts OrderUpdateEvent to EventBus
     * subscribers and closes the hosting activity. A failure response is ignored.
     */
    final void onCancelResponse(DialogInterface dialog,
                                BaseResponse response) {
        dialog.dismiss();
        if(response.success()) {
            Toast.makeText(getActivity(), response.getInfo(), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new OrderUpdateEvent());
            getActivity().finish();
        }
    }

    /**
     * Negative-button handler. It has the DialogInterface.OnClickListener shape so it can be
     * passed as a method reference.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so no field points into the destroyed layout.
        ButterKnife.unbind(this);
    }

    /**
     * Both paths pay orderId: the unpaid order opened, or the one just signed up. Type 1 first
     * asks the server for prepay data. Any other type goes through PaymentStrategy with the local
     * total.
     */
    private void startPayment() {
        // Type 1 needs server-issued prepay data for orderId, so the payment itself starts in
        // launchWxPay once prePay answers.
        if (paymentType == 1) {
            wxApi = com.tencent.b.b.h.e
                    .a(this.getActivity(), "YOUR_WECHAT_APP_ID");
            wxApi.a("YOUR_WECHAT_APP_ID");
            //调用微信支付
            apiService.prePay(orderId, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::launchWxPay,
                            this::onPrePayError);
        } else {
            // The amount is the local totalAmount, that is, count times unitCost as last shown.
            PaymentParams params = new PaymentParams();
            params.setOrderId(orderId);
            params.setAmount(totalAmount);
            params.setSubject(activityName);
            params.setBody(activityName);

            try {
                // A PaymentException is only logged; the user gets no message.
                PaymentStrategy.get(paymentType).pay(getActivity(), params);
            } catch (PaymentException paymentError) {
                Log.e(TAG, "startPayment: ", paymentError);
            }
        }
    }

    /**
     * Copies every field of the prepay response onto a request object and hands it to wxApi, which
     * startPayment must have created before calling prePay.
     */
    private void launchWxPay(PrepayResponse response) {
        com.tencent.b.b.g.a_2 req = new com.tencent.b.b.g.a_2();
        req.c = response.getAppid();
        req.d = response.getPartnerid();
        req.e = response.getPrepayId();
        req.h = response.getPackageValue();
        req.f = response.getNonceStr();
        req.g = response.getTimestamp();
        req.i = response.getSign();
        wxApi.a(req);
    }

    /**
     * Prepay failures are only logged.
     */
    final void onPrePayError(Throwable error) {
        Log.e(TAG, "prePay:", error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Rejects an empty or negative head count. Both outcomes of the inner parse end
                // with the same toast and return.
                if (TextUtils.isEmpty(count.getText().toString())
                        || Double.parseDouble(count.getText().toString()) < 0) {
                    try {
                        Integer.parseInt(count.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "请输入正确的报名人数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getActivity(), "请输入正确的报名人数", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The name needs at least 2 characters and the phone at least 10, so "Li" passes
                // while "L" is rejected.
                if (TextUtils.isEmpty(etName.getText()) || etName.getText().length() < 2) {
                    Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(etMobile.getText()) || etMobile.getText().length() < 10) {
                    Toast.makeText(getActivity(), "请输入一个手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 1 selects WeChat Pay, 0 the default payment option
                paymentType = rgPaymentType
                        .getCheckedRadioButtonId() != R.id.rb_alipay
                        ? 1
                        : 0;

                // An unpaid order opened from the pending list is paid, not signed up again.
                if (!TextUtils.isEmpty(orderId)) {
                    startPayment();
                    break;
                }

                // Name and phone are percent-encoded with Uri.encode before sending, so a space
                // becomes %20. The reply goes to onSignUpResponse or onSignUpError on the main
                // thread.
                addSubscription(apiService
                        .signUpActivity(activityId, Uri.encode(etName.getText().toString()),
                                Uri.encode(etMobile.getText().toString()),
                                Integer.parseInt(count.getText().toString()),
                                paymentType).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSignUpResponse,
                                this::onSignUpError));
                break;
            // Adds one person and recomputes the total, e.g. 2 people at 30.0 become 3 people and
            // 90.0.
            case R.id.add:
                int addCount =
                        Integer.parseInt(count.getText().toString());
                addCount++;

                count.setText(addCount + "");

                totalAmount = addCount * unitCost;
                total.setText(totalAmount + "");
                break;
            case R.id.del:
                int cn =
                        Integer.parseInt(count.getText().toString());
                // The count never drops below 1: at 1 the break leaves both count and total
                // unchanged.
                if (cn > 1) {
                    cn--;
                } else {
                    break;
                }

                count.setText(cn + "");
                totalAmount = cn * unitCost;
                total.setText(totalAmount + "");
                break;
        }
    }

    private void onSignUpResponse(BaseResponse result) {
        // A failed sign-up shows the server's message and starts no payment.
        if (!result.success()) {
            Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored first because startPayment pays the order id in its info.
        this.response = result;
        this.orderId = result.getInfo();
        startPayment();
        // ActivitySignUpEvent is posted on every successful sign-up, whatever startPayment did.
        EventBus.getDefault().post(new ActivitySignUpEvent());
    }

    /**
     * Static forwarders that take the fragment explicitly; each calls the matching instance
     * method.
     */
    static void onSignUpSuccess(SinUpActivityFragment fragment, BaseResponse result) { fragment.onSignUpResponse(result); }

    static void onPrepaySuccess(SinUpActivityFragment fragment, PrepayResponse response) { fragment.launchWxPay(response); }

    static void onSignUpFailure(SinUpActivityFragment fragment, Throwable error) { fragment.onSignUpError(error); }

    /**
     * orderId stays as it was, so for a new sign-up the next confirm tries signing up again.
     */
    private void onSignUpError(Throwable error) {
        Toast.makeText(getActivity(), "报名失败, 请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
