/*
 * Runs a car purchase cost calculator in two modes, full payment and loan, and shows the fee and
 * repayment figures a server sends back. A radio group picks the mode, and the mode sets both
 * which input rows are visible and which request the calculate button sends. The validated price,
 * the reference price taken from the launching intent, the seat count and, for loans, the picker
 * codes and annual rate are posted under a tag. onNetSuccess uses that tag to pick the method that
 * fills the result views. resetResults restores the default inputs and the zeroed outputs on
 * start, on a mode change and on the reset button.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.bean.PaidInFullBean;
import com.tordalia.app.bean.PaidInLoanBean;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.OnOptionSelectedListener;
import com.tordalia.app.ui.callback.OptionSelectDialog;
import com.tordalia.app.ui.callback.SelectOption;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;

import java.util.List;

public class BuyCarCalculateActivity extends BaseActivtiy implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 0 selects the full payment path and 1 the loan path in onClick. It starts at 0, so the
     * calculator works in full payment mode until the mode group reports a change.
     */
    private int                               calculateType;
    private RadioGroup                        calculateTypeGroup, seatNumGroup;
    private RadioButton                       seatNumSixRadio;
    private View                              creditPartView, downPaymentView, loanPeriodView, totalCostView, totalCostView2, downPaymentResultLayout;
    private EditText                          buyCarPriceEdit, annualRateEdit;
    private Button                            calculateBtn, resetBtn;
    TextView                                  downPaymentText, loanPeriodText;
    private TextView purchaseTaxText, licensingFeesText, highInsuranceText, commercialInsuranceText, totalCostText,
            totalCost2Text, downPaymentResultText, totalLoansText, repayMonthCountText, perMonthRepayText, totalPayInterestText, totalPrincipalInterestText,
            totalLoans2Text, repayMonthCount2Text, firstMonthRepaymentText, reducedMonthlyText, totalPayInterest2Text, totalPrincipalInterest2Text, seatNumTypeText;
    private ImageView                         downPaymentResultView;
    /**
     * Reference price in whole units, derived in onCreate. It is sent with every request and
     * refills the price field on each reset; it stays empty when the intent extra is missing or
     * unparsable.
     */
    private String                            carReferPrice = "";
    /**
     * Built once in initPickers. onCheckedChanged reads their option lists to preselect defaults,
     * so they must exist before the mode group can fire.
     */
    private OptionSelectDialog                ratioPicker, periodPicker;
    /**
     * One Toast is reused and retexted, so a new validation message replaces the previous one
     * rather than queueing behind it.
     */
    private Toast                             toast;
    /**
     * Code of the chosen down payment option, "1" to "9". It is sent in the loan request in place
     * of the displayed text.
     */
    String                                    ratioId;
    /**
     * Code of the chosen loan period option, "1" to "5". It is sent in the loan request alongside
     * ratioId.
     */
    String                                    periodId;
    /**
     * Seat count sent as a string with both requests: 5, 9 or 11 depending on the checked seat
     * radio.
     */
    private int                               seatNum = 5;

    /**
     * Binds every view and registers this activity as the click and check listener. It also builds
     * the shared empty Toast, so it must run before resetResults or any validation touches these
     * fields.
     */
    private void initViews() {
        calculateTypeGroup = (RadioGroup) findViewById(R.id.calculatetype);
        calculateTypeGroup.setOnCheckedChangeListener(this);
        seatNumGroup = (RadioGroup) findViewById(R.id.seatnumtype);
        seatNumGroup.setOnCheckedChangeListener(this);
        seatNumSixRadio = (RadioButton) findViewById(R.id.seatnum_usix);
        creditPartView = findViewById(R.id.creditpartview);
        downPaymentView = findViewById(R.id.credit_downpaymentview);
        downPaymentView.setOnClickListener(this);
        loanPeriodView = findViewById(R.id.credit_loanperiodview);
        loanPeriodView.setOnClickListener(this);
        totalCostView = findViewById(R.id.totalcostview);
        totalCostView2 = findViewById(R.id.totalcostview2);
        totalCostView2.setOnClickListener(this);
        downPaymentResultLayout = findViewById(R.id.downpaymentview);
        buyCarPriceEdit = (EditText) findViewById(R.id.buycarprice);
        annualRateEdit = (EditText) findViewById(R.id.perannum);
        calculateBtn = (Button) findViewById(R.id.calculate_btn);
        calculateBtn.setOnClickListener(this);
        resetBtn = (Button) findViewById(R.id.reset_btn);
        resetBtn.setOnClickListener(this);
        downPaymentText = (TextView) findViewById(R.id.downpayment);
        loanPeriodText = (TextView) findViewById(R.id.loanperiod);
        purchaseTaxText = (TextView) findViewById(R.id.purchasetax);
        licensingFeesText = (TextView) findViewById(R.id.onlicensingfees);
        highInsuranceText = (TextView) findViewById(R.id.payhighinsurance);
        commercialInsuranceText = (TextView) findViewById(R.id.commercialinsurance);
        totalCostText = (TextView) findViewById(R.id.totalcost);
        totalCost2Text = (TextView) findViewById(R.id.totalcost2);
        downPaymentResultText = (TextView) findViewById(R.id.downpaymentresult);
        totalLoansText = (TextView) findViewById(R.id.totalloans);
        repayMonthCountText = (TextView) findViewById(R.id.repaymonthcount);
        perMonthRepayText = (TextView) findViewById(R.id.permonthrepay);
        totalPayInterestText = (TextView) findViewById(R.id.totalpayinterest);
        totalPrincipalInterestText = (TextView) findViewById(R.id.totalprincipalinterest);

        totalLoans2Text = (TextView) findViewById(R.id.totalloans2);
        repayMonthCount2Text = (TextView) findViewById(R.id.repaymonthcount2);
        firstMonthRepaymentText = (TextView) findViewById(R.id.firstmonthrepayment);
        reducedMonthlyText = (TextView) findViewById(R.id.reducedmonthly);
        totalPayInterest2Text = (TextView) findViewById(R.id.totalpayinterest2);
        totalPrincipalInterest2Text = (TextView) findViewById(R.id.totalprincipalinterest2);
        seatNumTypeText = (TextView) findViewById(R.id.seatnumtype_tx);

        downPaymentResultView = (ImageView) findViewById(R.id.downpaymentresultview);
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
    }

    /**
     * The cast relies on the "paidInFull" tag being paired with PaidInFullBean.class in
     * requestPaidInFull. It fills only the four fee rows and the single total shown in full
     * payment mode.
     */
    private void showPaidInFullResult(OFBaseBean responsebean) {
        PaidInFullBean paidInFullBean = (PaidInFullBean) responsebean;
        purchaseTaxText.setText(paidInFullBean.detail.purchaseTax);
        licensingFeesText.setText(paidInFullBean.detail.lpnoFee);
        highInsuranceText.setText(paidInFullBean.detail.compulInsurance);
        commercialInsuranceText.setText(paidInFullBean.detail.commerInsurance);
        totalCostText.setText(paidInFullBean.detail.allCost);
    }

    /**
     * Puts the form back to its defaults: the price becomes the reference price, the picker texts
     * are cleared, the rate is set to 9.98 and every result shows zero with its unit suffix.
     * ratioId and periodId are left as they were. Because validateLoanInput checks the displayed
     * picker texts, a reset in loan mode still forces a new pick before calculating.
     */
    private void resetResults() {
        // When this changes the check, the seat group listener runs and sets seatNum back to 5.
        seatNumSixRadio.setChecked(true);
        buyCarPriceEdit.setText(carReferPrice);
        downPaymentText.setText("");
        loanPeriodText.setText("");
        annualRateEdit.setText("9.98");

        purchaseTaxText.setText("0");
        licensingFeesText.setText("0");
        highInsuranceText.setText("0");
        commercialInsuranceText.setText("0");
        totalCostText.setText("0");
        totalCost2Text.setText("0");
        downPaymentResultText.setText("0");
        // Zeros carry the same unit suffix that showPaidInLoanResult appends, so reset and filled
        // values read alike.
        totalLoansText.setText("0" + getString(R.string.buycar_yuan));
        repayMonthCountText.setText("0" + getString(R.string.buycar_month));
        perMonthRepayText.setText("0" + getString(R.string.buycar_yuan));
        totalPayInterestText.setText("0" + getString(R.string.buycar_yuan));
        totalPrincipalInterestText.setText("0" + getString(R.string.buycar_yuan));

        totalLoans2Text.setText("0" + getString(R.string.buycar_yuan));
        repayMonthCount2Text.setText("0" + getString(R.string.buycar_month));
        firstMonthRepaymentText.setText("0" + getString(R.string.buycar_yuan));
        reducedMonthlyText.setText(getString(R.string.buycar_reducedmonthly) + "0" + getString(R.string.buycar_yuan));
        totalPayInterest2Text.setText("0" + getString(R.string.buycar_yuan));
        totalPrincipalInterest2Text.setText("0" + getString(R.string.buycar_yuan));
    }

    /**
     * Fills the shared fee rows, the loan-mode total and down payment, and then two parallel
     * blocks, one from equalInstalment and one from decreaseInstalment. Server values are shown as
     * given, and only unit strings are appended.
     */
    private void showPaidInLoanResult(OFBaseBean responsebean) {
        final PaidInLoanBean paidInLoanBean = (PaidInLoanBean) responsebean;

        purchaseTaxText.setText(paidInLoanBean.detail.purchaseTax);
        licensingFeesText.setText(paidInLoanBean.detail.lpnoFee);
        highInsuranceText.setText(paidInLoanBean.detail.compulInsurance);
        commercialInsuranceText.setText(paidInLoanBean.detail.commerInsurance);

        totalCost2Text.setText(paidInLoanBean.detail.equaAllCost);
        downPaymentResultText.setText(paidInLoanBean.detail.firstCost);

        final PaidInLoanBean.EqualInstalment equalInstalment = paidInLoanBean.detail.equalInstalment;
        totalLoansText.setText(equalInstalment.loanCost + getString(R.string.buycar_yuan));
        repayMonthCountText.setText(equalInstalment.loanMonths + getString(R.string.buycar_month));
        perMonthRepayText.setText(equalInstalment.costPerMonth + getString(R.string.buycar_yuan));
        totalPayInterestText.setText(equalInstalment.allInterest + getString(R.string.buycar_yuan));
        totalPrincipalInterestText.setText(equalInstalment.loanAndInterest + getString(R.string.buycar_yuan));

        final PaidInLoanBean.DecreaseInstalment decreaseInstalment = paidInLoanBean.detail.decreaseInstalment;
        totalLoans2Text.setText(decreaseInstalment.loanCost + getString(R.string.buycar_yuan));
        repayMonthCount2Text.setText(decreaseInstalment.loanMonths + getString(R.string.buycar_month));
        firstMonthRepaymentText.setText(decreaseInstalment.firstMonthCost + getString(R.string.buycar_yuan));
        // The label string is prefixed here, matching the reset text in resetResults.
        reducedMonthlyText.setText(getString(R.string.buycar_reducedmonthly) + decreaseInstalment.decCostPerMonth + getString(R.string.buycar_yuan));
        totalPayInterest2Text.setText(decreaseInstalment.allInterest + getString(R.string.buycar_yuan));
        totalPrincipalInterest2Text.setText(decreaseInstalment.loanAndInterest + getString(R.string.buycar_yuan));
    }

    /**
     * Returns true when there is an error, so callers proceed only on false. Both checks always
     * run, so an empty price can replace its own message with the number format one.
     */
    private boolean validatePriceInput() {
        boolean hasError = false;

        final boolean priceIsEmpty;
        final boolean priceFormatIllegal;

        priceIsEmpty = buyCarPriceEdit.getText().toString().trim().equals("");
        if (priceIsEmpty) {
            toast.setText(getString(R.string.p_fillcarprice));
            toast.show();
            hasError = true;
        }

        priceFormatIllegal = !StringUtils.isNumber(buyCarPriceEdit.getText().toString().trim());
        if (priceFormatIllegal) {
            toast.setText(getString(R.string.illegalnum));
            toast.show();
            hasError = true;
        }

        return hasError;
    }

    /**
     * Also returns true on error. Its checks are nested, so only the first failing field sets the
     * toast text, in this order: price present, price numeric, ratio chosen, period chosen, rate
     * present.
     */
    private boolean validateLoanInput() {
        boolean hasError = false; // validate price, payment ratio, loan period and annual rate
        final boolean priceIsEmpty;
        final boolean priceFormatIllegal;
        final boolean loanPeriodIsEmpty;
        final boolean paymentRatioIsEmpty;
        final boolean annualRateIsEmpty;

        priceIsEmpty = buyCarPriceEdit.getText().toString().trim().equals("");
        if (priceIsEmpty) {
            toast.setText(getString(R.string.p_fillcarprice));
            hasError = true;
        } else {
            priceFormatIllegal = !StringUtils.isNumber(buyCarPriceEdit.getText().toString().trim());
            if (priceFormatIllegal) {
                toast.setText(getString(R.string.illegalnum));
                toast.show();
                hasError = true;
            } else {
                // The check reads the displayed text rather than ratioId. That is what lets a
                // reset, which clears only the text, block the request.
                paymentRatioIsEmpty = downPaymentText.getText().toString().equals("");
                if (paymentRatioIsEmpty) {
                    toast.setText(getString(R.string.p_selectpaymentratio));
                    hasError = true;
                } else {
                    loanPeriodIsEmpty = loanPeriodText.getText().toString().equals("");
                    if (loanPeriodIsEmpty) {
                        toast.setText(getString(R.string.p_selectloanperiod));
                        hasError = true;
                    } else {
                        // Only presence is checked for the rate; its number format is not
                        // validated here.
                        annualRateIsEmpty = annualRateEdit.getText().toString().trim().equals("");
                        if (annualRateIsEmpty) {
                            toast.setText(getString(R.string.p_selectinterestrate));
                            hasError = true;
                        }
                    }
                }
            }
        }

        // The toast is shown once at the end for the branches that only set its text.
        if (hasError) toast.show();
        return hasError;
    }

    private void requestPaidInFull() {
        // The thread name passed here must match the tag that onNetSuccess uses to route the
        // response.
        showLoading("", "paidInFull");
        requestNet("paidInFull", PackagePostData.paidInFull(buyCarPriceEdit.getText().toString().trim(), carReferPrice, seatNum + ""),
                PaidInFullBean.class);
    }

    /**
     * The loan request carries the picker codes rather than their labels. The thread name must
     * match the "paidInLoan" branch in onNetSuccess.
     */
    private void requestPaidInLoan() {
        showLoading("", "paidInLoan");
        requestNet(
                "paidInLoan",
                PackagePostData.paidInLoan(buyCarPriceEdit.getText().toString().trim(), carReferPrice, ratioId, periodId, annualRateEdit.getText().toString()
                        .trim(), seatNum + ""), PaidInLoanBean.class);
    }

    /**
     * Fills two option dialogs in ascending code order: nine down payment ratios with codes "1" to
     * "9" and five loan periods with codes "1" to "5". Index 2 of each list therefore holds code
     * "3", which onCheckedChanged preselects.
     */
    private void initPickers() {
        List<SelectOption> selectOptions;
        SelectOption option;

        ratioPicker = new OptionSelectDialog(this);
        ratioPicker.setTitleText(getString(R.string.paymentratio));
        selectOptions = ratioPicker.getOptions();
        option = new SelectOption();
        option.code = "1";
        option.name = getString(R.string.oneratio);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "2";
        option.name = getString(R.string.tworatio);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "3";
        option.name = getString(R.string.threeratio);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "4";
        option.name = getString(R.string.fourratio);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "5";
        option.name = getString(R.string.fiveratio);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "6";
        option.name = getString(R.string.sixratio);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "7";
        option.name = getString(R.string.sevenratio);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "8";
        option.name = getString(R.string.eightratio);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "9";
        option.name = getString(R.string.nineratio);
        selectOptions.add(option);

        // A pick writes the label for display and validation, and the code for the request.
        ratioPicker.setOnOptionSelectedListener(new OnOptionSelectedListener() {

            @Override
            public void onOptionSelected(SelectOption selectedOption) {
                downPaymentText.setText(selectedOption.name);
                ratioId = selectedOption.code;
            }
        });

        periodPicker = new OptionSelectDialog(this);
        periodPicker.setTitleText(getString(R.string.loanperiod));
        selectOptions = periodPicker.getOptions();
        option = new SelectOption();
        option.code = "1";
        option.name = getString(R.string.oneyear);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "2";
        option.name = getString(R.string.twoyears);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "3";
        option.name = getString(R.string.threeyears);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "4";
        option.name = getString(R.string.fouryears);
        selectOptions.add(option);

        option = new SelectOption();
        option.code = "5";
        option.name = getString(R.string.fiveyears);
        selectOptions.add(option);

        periodPicker.setOnOptionSelectedListener(new OnOptionSelectedListener() {

            @Override
            public void onOptionSelected(SelectOption selectedOption) {
                loanPeriodText.setText(selectedOption.name);
                periodId = selectedOption.code;
            }
        });

    }

    /**
     * Dispatches on the tag that requestPaidInFull or requestPaidInLoan passed; responses under
     * any other tag are ignored.
     */
    @Override
    public void onNetSuccess(OFNetMessage netMessage) {
        if (netMessage.threadName.equals("paidInFull")) {
            showPaidInFullResult(netMessage.responsebean);
        } else if (netMessage.threadName.equals("paidInLoan")) {
            showPaidInLoanResult(netMessage.responsebean);
        }
    }

    /**
     * Handles both radio groups through one listener, telling them apart by identity.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == calculateTypeGroup) {
            // Each mode switch clears inputs and results, so figures from the other mode never
            // stay on screen.
            resetResults();
            switch (checkedId) {
            // Only the full payment id is matched; any other checked id falls to the loan branch.
            case R.id.fullamount:
                calculateType = 0;
                seatNumTypeText.setBackgroundResource(R.drawable.table_cell_wbl);
                seatNumTypeText.setPadding(DensityUtil.dip2px(this, 10), 0, 0, 0);
                seatNumGroup.setBackgroundResource(R.drawable.table_cell_wb);
                creditPartView.setVisibility(View.GONE);
                totalCostView.setVisibility(View.VISIBLE);
                totalCostView2.setVisibility(View.GONE);
                downPaymentResultLayout.setVisibility(View.GONE);
                break;
            default:
                calculateType = 1;
                seatNumTypeText.setBackgroundResource(R.drawable.table_cell_wtl);
                seatNumTypeText.setPadding(DensityUtil.dip2px(this, 10), 0, 0, 0);
                seatNumGroup.setBackgroundResource(R.drawable.table_cell_wt);
                creditPartView.setVisibility(View.VISIBLE);
                totalCostView.setVisibility(View.GONE);
                totalCostView2.setVisibility(View.VISIBLE);
                downPaymentResultLayout.setVisibility(View.GONE);

                // Loan mode starts with the third option of each picker preselected, code "3" for
                // both ratio and period, so a first calculate passes validation without opening
                // the pickers.
                SelectOption option = ratioPicker.getOptions().get(2);
                if (option != null) {
                    downPaymentText.setText(option.name);
                    ratioId = option.code;
                }

                option = periodPicker.getOptions().get(2);
                if (option != null) {
                    loanPeriodText.setText(option.name);
                    periodId = option.code;
                }
                break;
            }
        } else if (group == seatNumGroup) {
            // The usix radio maps to 5 seats, stt to 9, and any other id to 11.
            if (checkedId == R.id.seatnum_usix) {
                seatNum = 5;
            } else if (checkedId == R.id.seatnum_stt) {
                seatNum = 9;
            } else {
                seatNum = 11;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The total row in loan mode toggles the down payment detail block and swaps its indicator
        // icon.
        if (v == totalCostView2) {
            // isShown also needs every ancestor visible, so a hidden parent counts as closed and
            // the next tap opens the block.
            if (downPaymentResultLayout.isShown()) {
                downPaymentResultView.setImageResource(R.drawable.normal);
                downPaymentResultLayout.setVisibility(View.GONE);
            } else {
                downPaymentResultView.setImageResource(R.drawable.normalselect);
                downPaymentResultLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == calculateBtn) {
            // Validation and the request follow the current mode; a request is sent only when the
            // validator reports no error.
            if (calculateType == 0) {
                boolean hasError = validatePriceInput();
                if (!hasError) requestPaidInFull();
            } else {
                boolean hasError = validateLoanInput();
                if (!hasError) requestPaidInLoan();
            }
        } else if (v == resetBtn) {
            resetResults();
        } else if (v == downPaymentView) {
            ratioPicker.show();
        } else if (v == loanPeriodView) {
            periodPicker.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buycarcalculate);
        final Intent intent = getIntent();
        // This parse must finish before resetResults, which copies carReferPrice into the price
        // field.
        try {
            // The extra is read as a price in units of ten thousand and scaled to whole units,
            // e.g. "12.5" gives 125000. A missing or non-numeric extra leaves the reference price
            // empty.
            final float referPrice = Float.valueOf(intent.getStringExtra("CarReferPrice"));
            carReferPrice = Math.round(referPrice * 10000) + "";
        } catch (NumberFormatException | NullPointerException e) {
            carReferPrice = "";
            e.printStackTrace();
        }

        hideActionBarIcon(R.string.buycarcalculate);
        actionBar.hideRightButton();
        // Views are bound before the reset writes to them. The pickers are built last, since only
        // user clicks and mode changes use them.
        initViews();
        resetResults();
        initPickers();
    }
}
