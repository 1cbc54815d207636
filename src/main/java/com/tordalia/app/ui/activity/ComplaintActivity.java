/*
 * Collects a text feedback of at most 120 characters and sends it either as a complaint about the
 * current car's 4S dealer or as a suggestion about the car app. Two radio groups choose the target
 * and, for the dealer, sale or after-sale. Each change refills the RadioFrame with a matching item
 * array and tag, and the frame reports the picked item back through onTypeSelected, which turns
 * tag and index into feedType. onClick validates the text and then calls submitSuggest or
 * submitComplaint, and both replies end in the same success message.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.RadioFrame;
import com.tordalia.app.ui.widget.RadioFrameListener;
import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.rundong.R;

public class ComplaintActivity extends BaseActivtiy implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, RadioFrameListener {

    /** 4S message feedback. */
    private RadioGroup objectGroup, typeGroup;
    private Button commitButton;
    private EditText feedbackEdit;
    private String[] saleItems, afterSaleItems, carAppItems;
    private RadioFrame radioFrame;
    private TextView appText, titleView;
    /**
     * The three tags let onTypeSelected tell which item array the RadioFrame is currently showing.
     */
    private String saleTag = "fourS_sale";
    private String afterSaleTag = "fourS_after";
    private String carAppTag = "car_myApp";
    /**
     * Holds the last request body built by either submit method.
     */
    String pendingRequest;
    /** 4S - car*/
    private boolean isCarObject;
    /** 4S - sale */
    private boolean isSaleType;
    /** submit feedback to interface.*/
    private int feedType;

    /**
     * Init all views
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.companyTitle));

        objectGroup = (RadioGroup) findViewById(R.id.feedObjectGroup);
        objectGroup.setOnCheckedChangeListener(this);
        typeGroup = (RadioGroup) findViewById(R.id.feedTypeGroup);
        typeGroup.setOnCheckedChangeListener(this);
        appText = (TextView) findViewById(R.id.CarAppText);
        radioFrame = (RadioFrame) findViewById(R.id.radioFrame);
        radioFrame.setListener(this);
        // The screen starts on the after-sale list, which matches isCarObject and isSaleType both
        // starting false.
        radioFrame.setItems(afterSaleItems, 3, afterSaleTag);

        feedbackEdit = (EditText) findViewById(R.id.contentEdit);
        commitButton = (Button) findViewById(R.id.commitButton);
        commitButton.setOnClickListener(this);
    }

    private void showNoticeDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.notice));
        dialog.setMessage(getString(R.string.noticeMessage));
        dialog.setButtonText(null);
        dialog.show();
    }

    /**
     * Submit 4S feedback or complaint.
     */
    public void submitComplaint() {
        // A car with no authId is sent with the fixed string "DEFAULT_AUTH_ID"; otherwise its own
        // authId is used. The time sent is the current minute formatted as yyyy-MM-dd HH:mm.
        if (MyApplication.getCurrentCar().authId == null || MyApplication.getCurrentCar().authId.equals("")) {
            pendingRequest = PackagePostData.vehicleComplain(MyApplication.getCurrentCar().objId, DateUtils.formatNow("yyyy-MM-dd HH:mm"), feedType + "", "DEFAULT_AUTH_ID",
                    feedbackEdit.getText().toString());
        } else {
            pendingRequest = PackagePostData.vehicleComplain(MyApplication.getCurrentCar().objId, DateUtils.formatNow("yyyy-MM-dd HH:mm"), feedType + "", MyApplication.getCurrentCar().authId,
                    feedbackEdit.getText().toString());
        }
        requestNet("foursFeed", pendingRequest, null);
    }

    @Override
    public void onTypeSelected(int index, String tag) {
        // After-sale items map to codes from 101, and sale and car-app items map to codes from 1.
        // For example, index 2 gives 103 for after-sale and 3 for sale. Until this method is
        // called, feedType keeps its initial 0.
        if (tag.equals(afterSaleTag)) {
            feedType = 101 + index;
        } else if (tag.equals(saleTag)) {
            feedType = 1 + index;
        } else if (tag.equals(carAppTag)) {
            feedType = 1 + index;
        }
    }

    /**
     * Submit the feedback of other object.
     */
    public void submitSuggest() {
        // Suggestions use the gid of MyApplication.getCarCache() rather than the current car, and
        // carry no auth id.
        pendingRequest = PackagePostData.gidAppSuggest(MyApplication.getCarCache().gid, DateUtils.formatNow("yyyy-MM-dd HH:mm"), feedType + "", feedbackEdit.getText().toString());
        requestNet("carFeed", pendingRequest, null);
    }

    @Override
    public void onNetSuccess(OFNetMessage netMessage) {
        super.onNetSuccess(netMessage);
        String threadName = netMessage.threadName;
        if ("foursFeed".equals(threadName)) {
            showMessageOnUi(getString(R.string.submitSuss));
        } else if ("carFeed".equals(threadName)) {
            showMessageOnUi(getString(R.string.submitSuss));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching to the car object hides the type group and shows the app list. Switching back
        // restores whichever of sale or after-sale was chosen last, as kept in isSaleType.
        if (group == objectGroup) {
            if (checkedId == R.id.carRadio) {
                isCarObject = true;
                typeGroup.setVisibility(View.GONE);
                appText.setVisibility(View.VISIBLE);
                radioFrame.setItems(carAppItems, 2, carAppTag);
            } else {
                isCarObject = false;
                typeGroup.setVisibility(View.VISIBLE);
                appText.setVisibility(View.GONE);
                if (isSaleType) {
                    isSaleType = true;
                    radioFrame.setItems(saleItems, 3, saleTag);
                } else {
                    isSaleType = false;
                    radioFrame.setItems(afterSaleItems, 3, afterSaleTag);
                }
            }
        } else if (group == typeGroup) {
            // Any checked id other than saleRadio counts as after-sale.
            if (checkedId == R.id.saleRadio) {
                radioFrame.setItems(saleItems, 3, saleTag);
                isSaleType = true;
            } else {
                radioFrame.setItems(afterSaleItems, 3, afterSaleTag);
                isSaleType = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == commitButton.getId()) {
            // The trimmed text must be non-empty and at most 120 characters; 121 characters after
            // trimming is rejected.
            if (feedbackEdit.getText().toString().trim().equals("")) {
                showMessageOnUi(getString(R.string.notNullSuggest));
            } else if (feedbackEdit.getText().toString().trim().length() > 120) {
                showMessageOnUi(getString(R.string.lessThan120));
            } else {
                if (isCarObject) {
                    submitSuggest();
                } else {
                    // Dealer complaints need a current car, so without one nothing is sent.
                    if (MyApplication.getCurrentCar() == null) {
                        showMessageOnUi(getString(R.string.notInfoSubmit));
                    } else {
                        submitComplaint();
                    }
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint);
        setActionBarTitle(getString(R.string.useBack));
        afterSaleItems = getResources().getStringArray(R.array.fourS_after);
        saleItems = getResources().getStringArray(R.array.fourS_sale);
        carAppItems = getResources().getStringArray(R.array.car_myApp);
        initViews();
        // The notice dialog opens on every creation, after the views are ready.
        showNoticeDialog();
    }
}
