/*
 * Computes a vehicle insurance renewal quote: a request built from price, date and seat code
 * returns option tables and rates, which showResult puts on screen and recalculate totals
 * according to the ticked boxes. onCreate binds every view, makes this activity the check and
 * click listener for most items, and leaves the stop-loss inputs disabled until a result arrives.
 * The option lists, the static rates and the on-screen texts are the shared state. showResult
 * writes them, while recalculate, the per-item amount helpers and the picker buttons read them
 * back, so none of these can work before a response has been shown. Amounts pass between steps as
 * integer text, formatted by priceFormat and parsed again with Integer.parseInt.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.bean.RenewalCalcultaionResultBean;
import com.tordalia.app.bean.RenewalCalcultaionResultBean.AdditionInsurance;
import com.tordalia.app.bean.RenewalCalcultaionResultBean.ArrayMeta;
import com.tordalia.app.bean.RenewalCalcultaionResultBean.BaseInsurance;
import com.tordalia.app.bean.RenewalCalcultaionResultBean.NonCompensationInsurance;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.OptionSelectDialog;
import com.tordalia.app.ui.callback.SelectOption;
import com.tordalia.oxygen.dialog.DateTimePicker;
import com.tordalia.rundong.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RenewalCalculationActivity extends BaseActivtiy implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	/**
	 * Rates are copied from the latest response in showResult and stay null until then, so
	 * anything that parses them must run after showResult. Being static, they are shared by every
	 * instance of this activity and visible to the package.
	 */
	protected static String thirdPartyRate;
    protected static String driverSeatRiskRate;
    protected static String passengerSeatRiskRate;
	protected static String additionInsuranceRate;
	private OptionSelectDialog selectorDialog;
	/**
	 * Key texts show the code of the chosen option; the matching value texts show its name, which
	 * recalculate parses as an integer premium.
	 */
	TextView  thirdPartyLiabilityKeyText,riskOfBreakageKeyText,bodyScratchKeyText,driverSeatRiskKeyText,passengerSeatRiskKeyText;
	TextView  thirdPartyLiabilityText,vehicleLossText,riskOfBreakageText,bodyScratchText,driverSeatRiskText,passengerSeatRiskText,
	 		  thirdPartyLiabilityNonCompText,vehicleLossNonCompText,driverSeatRiskNonCompText,
	 		  passengerSeatRiskNonCompText,additionInsuranceNonCompText,mandatoryInsuranceText,allInsuranceText;
	/**
	 * Picker option lists, replaced from the response in showResult. Until then they are empty,
	 * and onClick refuses to open a picker while the matching value text is still blank.
	 */
	List<SelectOption> thirdPartyLiabilityItems      = new ArrayList<SelectOption>();
    List<SelectOption> riskOfBreakageItems           = new ArrayList<SelectOption>();
    List<SelectOption> bodyScratchItems              = new ArrayList<SelectOption>();
    List<SelectOption> driverSeatRiskItems           = new ArrayList<SelectOption>();
    List<SelectOption> passengerSeatRiskItems        = new ArrayList<SelectOption>();
    /**
     * Fixed seat-count choices, filled once by initSeatOptions; unlike the lists above they do not
     * depend on a response.
     */
    private List<SelectOption> seatItems             = new ArrayList<SelectOption>();
	EditText seatNumInput,priceInput;
	Button   seatsButton,thirdPartyLiabilityButton,riskOfBreakageButton,bodyScratchButton,driverSeatRiskButton,passengerSeatRiskButton,amountButton;
	CheckBox thirdPartyLiabilityCheck,vehicleLossCheck,driverSeatRiskCheck,
			passengerSeatRiskCheck,againstTheftCheck,riskOfBreakageCheck,combustionCheck,wadingLossCheck,stopLossCheck,bodyScratchCheck,
			thirdPartyLiabilityNonCompCheck,vehicleLossNonCompCheck,driverSeatRiskNonCompCheck,passengerSeatRiskNonCompCheck,
			againstTheftNonCompCheck,additionInsuranceNonCompCheck;
	/**
	 * Commercial premium total, reset to zero at the start of every recalculate, so it never
	 * carries amounts from an earlier pass.
	 */
	private int totalAmount ;
	Button calculateButton,selectTimeButton;
	DateTimePicker datePicker;
	EditText startDateInput,coverageEdit,stopDaysEdit;
	LinearLayout startDateLayout;
	TextView againstTheftText,combustionText,wadingLossText,stopLossText,commercialInsuranceSumText;
	TextView againstTheftNonCompText;
	String coverageInput,stopDaysInput;
	/**
	 * The pattern has no fraction digits and no grouping, so each formatted amount is a plain
	 * integer string that Integer.parseInt accepts. DecimalFormat rounds half-even by default, so
	 * 12.5 becomes "12" and 13.5 becomes "14".
	 */
	DecimalFormat priceFormat = new DecimalFormat("########0");  
	String basicSeatNum,basicPrice,basicStartDate;
	/**
	 * Values from the response's addition section; stopLossRate is only multiplied in recalculate,
	 * while the other two are also shown as text.
	 */
	String     stopLossRate, combustionValue, wadingLossValue;
	
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.renewal_calculation );
		setMenuNavigation();
        hideActionBarIcon( R.string.renewal_title );
        amountButton = (Button) findViewById(R.id.btn_amount);
        amountButton.setOnClickListener(new RenewalCalculationClickListener(this));
		// The dialog is created with 0 as its second argument; what that value selects is decided
		// by DateTimePicker.
		datePicker = new DateTimePicker(this, 0);
		startDateLayout = (LinearLayout) findViewById(R.id.ll_startdate);
		startDateLayout.setOnClickListener(new DatePickClickListener(this));
		selectTimeButton = (Button) findViewById(R.id.btn_selecttime);
		//注册
		selectTimeButton.setOnClickListener(new DatePickClickListener(this));
		
        // One dialog serves every picker. onClick sets the option list and the selection listener
        // before each show, so those two calls must stay ahead of show().
        selectorDialog = new OptionSelectDialog(this);
        selectorDialog.setShowCode(true);
        selectorDialog.setTitle(R.string.renewal_selector_title);
        
        startDateInput = (EditText)findViewById(R.id.et_startdate);
        // Kept disabled so the date cannot be typed; the same listener type is attached to this
        // field, the surrounding layout and the select-time button.
        startDateInput.setEnabled(false);
        startDateInput.setOnClickListener(new DatePickClickListener(this));
        
        seatNumInput = (EditText) findViewById(R.id.et_seatnum);
        // Runs once per onCreate, so the seats button can open its picker before any response
        // arrives.
        initSeatOptions();
        priceInput = (EditText) findViewById(R.id.et_price);
        
        calculateButton = (Button) findViewById(R.id.btn_calculate);
        calculateButton.setOnClickListener(new CalculateClickListener(this));
        thirdPartyLiabilityCheck = (CheckBox)findViewById(R.id.check_thirdpartyliability);
        thirdPartyLiabilityCheck.setOnCheckedChangeListener(this);
        vehicleLossCheck = (CheckBox)findViewById(R.id.check_vehicleLoss);
        vehicleLossCheck.setOnCheckedChangeListener(this);
        driverSeatRiskCheck = (CheckBox)findViewById(R.id.check_driverseatrisk);
        driverSeatRiskCheck.setOnCheckedChangeListener(this);
        passengerSeatRiskCheck = (CheckBox)findViewById(R.id.check_passengerseatrisk);
        passengerSeatRiskCheck.setOnCheckedChangeListener(this);
        againstTheftCheck = (CheckBox)findViewById(R.id.check_againsttheft);
        againstTheftCheck.setOnCheckedChangeListener(this);
        riskOfBreakageCheck = (CheckBox)findViewById(R.id.check_riskofbreakage);
        // Breakage, body scratch, combustion, wading loss and stop loss get their own listener
        // objects, while the other boxes report to onCheckedChanged on this activity.
        riskOfBreakageCheck.setOnCheckedChangeListener(new RiskCheckListener(this));
        bodyScratchCheck = (CheckBox)findViewById(R.id.check_bodyscratch);
        bodyScratchCheck.setOnCheckedChangeListener(new BodyScratchCheckListener(this));
        combustionCheck = (CheckBox)findViewById(R.id.check_combustion);
        combustionCheck.setOnCheckedChangeListener(new CombustionCheckListener(this));
        wadingLossCheck = (CheckBox)findViewById(R.id.check_wadingloss);
        wadingLossCheck.setOnCheckedChangeListener(new WadingLossCheckListener(this));
        stopLossCheck = (CheckBox)findViewById(R.id.check_stoploss);
        stopLossCheck.setOnCheckedChangeListener(new StopLossCheckListener(this));
        thirdPartyLiabilityNonCompCheck = (CheckBox)findViewById(R.id.check_thirdpartyliabilitynoncomp);
        thirdPartyLiabilityNonCompCheck.setOnCheckedChangeListener(this);
        vehicleLossNonCompCheck = (CheckBox)findViewById(R.id.check_vehiclelossnoncomp);
        vehicleLossNonCompCheck.setOnCheckedChangeListener(this);
        driverSeatRiskNonCompCheck = (CheckBox)findViewById(R.id.check_driverseatrisknoncomp);
        driverSeatRiskNonCompCheck.setOnCheckedChangeListener(this);
        passengerSeatRiskNonCompCheck = (CheckBox)findViewById(R.id.check_passengerseatrisknoncomp);
        passengerSeatRiskNonCompCheck.setOnCheckedChangeListener(this);
        againstTheftNonCompCheck = (CheckBox)findViewById(R.id.check_againstTheftNonComp);
        againstTheftNonCompCheck.setOnCheckedChangeListener(this);
        additionInsuranceNonCompCheck = (CheckBox)findViewById(R.id.check_additionInsuranceNonComp);
        additionInsuranceNonCompCheck.setOnCheckedChangeListener(this);
        thirdPartyLiabilityText = (TextView)findViewById(R.id.tv_thirdpartyliability);
        vehicleLossText         = (TextView)findViewById(R.id.tv_vehicleLoss);
        driverSeatRiskText      = (TextView)findViewById(R.id.tv_driverseatrisk);
        passengerSeatRiskText   = (TextView)findViewById(R.id.tv_passengerseatrisk);
        againstTheftText        = (TextView)findViewById(R.id.tv_againsttheft);
        riskOfBreakageText      = (TextView)findViewById(R.id.tv_riskofbreakage);
        bodyScratchText         = (TextView)findViewById(R.id.tv_bodyscratch);
        combustionText          = (TextView)findViewById(R.id.tv_combustion);
        wadingLossText 			= (TextView)findViewById(R.id.tv_wadingloss);
        stopLossText 			= (TextView)findViewById(R.id.tv_stoploss);
        thirdPartyLiabilityNonCompText       = (TextView)findViewById(R.id.tv_thirdpartyliabilitynoncomp);
        vehicleLossNonCompText               = (TextView)findViewById(R.id.tv_vehiclelossnoncomp);
        driverSeatRiskNonCompText            = (TextView)findViewById(R.id.tv_driverseatrisknoncomp);
        passengerSeatRiskNonCompText         = (TextView)findViewById(R.id.tv_passengerseatrisknoncomp);
        againstTheftNonCompText              = (TextView)findViewById(R.id.tv_againstTheftNonComp);
        additionInsuranceNonCompText         = (TextView)findViewById(R.id.tv_additionInsuranceNonComp);
        commercialInsuranceSumText           = (TextView)findViewById(R.id.sum_commercial_insurance);
        mandatoryInsuranceText               = (TextView)findViewById(R.id.tv_mandatory_insurance);
        allInsuranceText 					 = (TextView)findViewById(R.id.tv_all_insurance);
        thirdPartyLiabilityKeyText  	 = (TextView)findViewById(R.id.tv_thirdpartyliability_key);
        riskOfBreakageKeyText  		 = (TextView)findViewById(R.id.tv_riskofbreakage_key);
        bodyScratchKeyText  	 	 = (TextView)findViewById(R.id.tv_bodyscratch_key);
        
        seatsButton = (Button) findViewById(R.id.btn_seats);
        seatsButton.setOnClickListener(this);
        thirdPartyLiabilityButton = (Button)findViewById(R.id.btn_thirdpartyliability);
        thirdPartyLiabilityButton.setOnClickListener(this);
        riskOfBreakageButton = (Button)findViewById(R.id.btn_riskofbreakage);
        riskOfBreakageButton.setOnClickListener(this);
        bodyScratchButton = (Button)findViewById(R.id.btn_bodyscratch);
        bodyScratchButton.setOnClickListener(this);
        driverSeatRiskButton = (Button)findViewById(R.id.btn_driverseatrisk);
        driverSeatRiskButton.setOnClickListener(this);
        passengerSeatRiskButton = (Button)findViewById(R.id.btn_passengerseatrisk);
        passengerSeatRiskButton.setOnClickListener(this);
        driverSeatRiskKeyText      = (TextView)findViewById(R.id.tv_driverseatrisk_key);
        passengerSeatRiskKeyText   = (TextView)findViewById(R.id.tv_passengerseatrisk_key);
        
        coverageEdit = (EditText) findViewById(R.id.et_coverage);
        stopDaysEdit = (EditText) findViewById(R.id.et_stop_days);
        // Both fields stay disabled until showResult enables them, so coverage and stop days
        // cannot be entered before stopLossRate has a value.
        coverageEdit.setEnabled(false);
        stopDaysEdit.setEnabled(false);
        CoverageTextWatcher watcher = new CoverageTextWatcher(this);
        coverageEdit.addTextChangedListener(watcher);
        stopDaysEdit.addTextChangedListener(watcher);
    }
    
    /**
     * Each row of arrayMeta.value becomes one option, in row order: element 0 is the code and
     * element 1 the name. For example, rows {"A","500"} and {"B","1000"} give (A,500) then
     * (B,1000). Every row needs at least two elements, and an empty table yields an empty list.
     */
    protected List<SelectOption> convertToItems(ArrayMeta arrayMeta) {
        List<SelectOption> items = new ArrayList<SelectOption>();
        for (int i=0; i<arrayMeta.value.length; i++) {
            SelectOption option = new SelectOption();
            option.code = arrayMeta.value[i][0];
            option.name = arrayMeta.value[i][1];
            items.add(option);
        }
        return items;
    }

    /**
     * Pairs the first three entries of renewal_seats_list with "5", "8" and "11" in that order, so
     * the array needs at least three entries. A second call would add the three options again.
     */
    protected void initSeatOptions() {
        String[] seats = getResources().getStringArray(R.array.renewal_seats_list);
        SelectOption five = new SelectOption(seats[0],"5");
        seatItems.add(five);
        SelectOption eight = new SelectOption(seats[1],"8");
        seatItems.add(eight);
        SelectOption eleven = new SelectOption(seats[2],"11");
        seatItems.add(eleven);
    }

    /**
     * The response reaches onNetSuccess, which casts it to RenewalCalcultaionResultBean and calls
     * showResult.
     */
    protected void requestCalculation(String seatCode, String price, String date) {
        showLoading("","renewalCalculation");
        requestNet("renewalCalculation", PackagePostData.renewalCalculation(price,date,seatCode),RenewalCalcultaionResultBean.class);
    }

    @Override    
    public void showNetMessage( OFNetMessage message ) {
        super.showNetMessage( message );
    }

    @Override    
    public void showNetError( OFNetMessage message ) {
        super.showNetError( message );
    }
    
    @Override
    public void onNetSuccess(OFNetMessage netMessage) {
        // The cast relies on requestCalculation having asked for RenewalCalcultaionResultBean as
        // the response type.
        RenewalCalcultaionResultBean data = (RenewalCalcultaionResultBean)netMessage.responsebean;
        showResult(data);
    }
    
    /**
     * Fills every item from one response and then totals it. Default choices are fixed positions:
     * row 3 of the third-party table, row 2 for the driver seat, row 4 for passengers, and row 0
     * for breakage and body scratch. Those tables therefore need at least 4, 3, 5, 1 and 1 rows,
     * or ArrayList.get throws IndexOutOfBoundsException. Names and plain amounts must be integer
     * strings and rates decimal strings, because they are parsed here or in recalculate.
     */
    public void showResult(RenewalCalcultaionResultBean data) {
    	BaseInsurance baseInsurance = data.detail.baseInsurance;
    	AdditionInsurance additionInsurance = data.detail.additionInsurance;
    	NonCompensationInsurance nonCompensationInsurance = data.detail.nonCompensationInsurance;
    	
    	thirdPartyLiabilityItems = convertToItems(baseInsurance.thirdPartyLiability);
    	thirdPartyLiabilityKeyText.setText(thirdPartyLiabilityItems.get(3).code);
    	thirdPartyLiabilityText.setText(thirdPartyLiabilityItems.get(3).name);
        
    	driverSeatRiskItems = convertToItems(baseInsurance.driverSeatRisk);
    	driverSeatRiskKeyText.setText(driverSeatRiskItems.get(2).code);
    	driverSeatRiskText.setText(driverSeatRiskItems.get(2).name);
    	
    	passengerSeatRiskItems = convertToItems(baseInsurance.passengerSeatRisk);
    	passengerSeatRiskKeyText.setText(passengerSeatRiskItems.get(4).code);
    	passengerSeatRiskText.setText(passengerSeatRiskItems.get(4).name);
    	
    	vehicleLossText.setText(baseInsurance.vehicleLoss);
    	againstTheftText.setText(baseInsurance.againstTheft);
    	
        riskOfBreakageItems = convertToItems(additionInsurance.riskOfBreakage);
        riskOfBreakageKeyText.setText(riskOfBreakageItems.get(0).code);
        riskOfBreakageText.setText(riskOfBreakageItems.get(0).name);
        
        bodyScratchItems = convertToItems(additionInsurance.bodyScratch);
        bodyScratchKeyText.setText(bodyScratchItems.get(0).code);
        bodyScratchText.setText(bodyScratchItems.get(0).name);
        
        combustionValue = additionInsurance.combustion;
        wadingLossValue = additionInsurance.wadingLoss;
        stopLossRate = additionInsurance.stopLoss;
        
        // From here the stop-loss inputs can be typed, since stopLossRate was set just above.
        coverageEdit.setEnabled(true);
        stopDaysEdit.setEnabled(true);
        combustionText.setText(combustionValue);
        wadingLossText.setText(wadingLossValue);
        
        thirdPartyRate = nonCompensationInsurance.thirdPartyLiabilityNonComp;
        // The non-compensation amount is the rate times the chosen limit, rounded by priceFormat:
        // a rate of 0.2 and a name of "1000" give 200.0, shown as "200".
        String thirstPartyText = priceFormat.format(Double.parseDouble(thirdPartyRate)*Integer.parseInt(thirdPartyLiabilityItems.get(3).name));
        thirdPartyLiabilityNonCompText.setText(thirstPartyText);
        driverSeatRiskRate = nonCompensationInsurance.driverSeatRiskNonComp;
        passengerSeatRiskRate = nonCompensationInsurance.passengerSeatRiskNonComp;
        
        // Vehicle-loss and theft non-compensation amounts are shown as sent, not computed.
        vehicleLossNonCompText.setText(nonCompensationInsurance.vehicleLossNonComp);
        // The driver and passenger amounts use the same rate-times-limit rule with rows 2 and 4,
        // the defaults shown above.
        String driverSeatNonCompAmount = priceFormat.format(Double.parseDouble(driverSeatRiskRate)*Integer.parseInt(driverSeatRiskItems.get(2).name));
        driverSeatRiskNonCompText.setText(driverSeatNonCompAmount);
        String passengerSeatNonCompAmount = priceFormat.format(Double.parseDouble(passengerSeatRiskRate)*Integer.parseInt(passengerSeatRiskItems.get(4).name));
        passengerSeatRiskNonCompText.setText(passengerSeatNonCompAmount);
        mandatoryInsuranceText.setText(data.detail.compulInsurance);
        againstTheftNonCompText.setText(nonCompensationInsurance.againstTheftNonComp);
        
        additionInsuranceRate = nonCompensationInsurance.additionInsuranceNonComp;
        // The shown figure covers only the default breakage and body scratch amounts: 100 and 400
        // at a rate of 0.15 give "75". recalculate adds its own figure built from the checked
        // items instead, so this text and the amount added to the total can differ.
        String additionInsuranceNonCompAmount = priceFormat.format(
        		(Integer.parseInt(riskOfBreakageItems.get(0).name)+Integer.parseInt(bodyScratchItems.get(0).name))*Double.parseDouble(additionInsuranceRate));
        additionInsuranceNonCompText.setText(additionInsuranceNonCompAmount);
        
        recalculate();
	}

	/**
	 * Rebuilds totalAmount from scratch. Each checked item adds its displayed text as an integer,
	 * and stop loss is computed from the two inputs. The addition non-compensation amount is
	 * derived from the addition items counted in this pass. Every text read here must hold an
	 * integer, or Integer.parseInt throws NumberFormatException.
	 */
	public void recalculate() {
		
		// These locals stay zero for unchecked items, which keeps unchecked addition items out of
		// the non-compensation base below.
		int riskOfBreakageAmount = 0;
		int bodyScratchAmount = 0;
		int combustionAmount  = 0;
		int wadingLossAmount  = 0;
		// Starts as "0" so the non-compensation base can parse it even when stop loss is not
		// computed.
		String stopLossAmountString = "0";
		totalAmount = 0;

		coverageInput = coverageEdit.getText().toString();
		stopDaysInput = stopDaysEdit.getText().toString();
		// stop-loss premium = rate * coverage * days
		if (!isBlank(coverageInput) && !isBlank(stopDaysInput)&&stopLossCheck.isChecked()) {
			// Example: a rate of 0.1, coverage of 300 and 10 days give 300.0, formatted as "300".
			// When any condition fails, the stop-loss text keeps its earlier value but adds
			// nothing, because stopLossAmountString stays "0". The inputs must be integer strings
			// without surrounding spaces, since isBlank trims but parseInt does not.
			stopLossAmountString = priceFormat.format(Double.parseDouble(stopLossRate)*
					Integer.parseInt(coverageInput)*Integer.parseInt(stopDaysInput));
			stopLossText.setText(stopLossAmountString);
			totalAmount += Integer.parseInt(stopLossAmountString);
		}
		
		if (thirdPartyLiabilityCheck.isChecked())
			totalAmount += Integer.parseInt(thirdPartyLiabilityText.getText().toString());
		if (vehicleLossCheck.isChecked())
			totalAmount += Integer.parseInt(vehicleLossText.getText().toString());
		if (driverSeatRiskCheck.isChecked())
			totalAmount += Integer.parseInt(driverSeatRiskText.getText().toString());
		if (passengerSeatRiskCheck.isChecked())
			totalAmount += Integer.parseInt(passengerSeatRiskText.getText().toString());
		if (againstTheftCheck.isChecked())
			totalAmount += Integer.parseInt(againstTheftText.getText().toString());
		if (riskOfBreakageCheck.isChecked()) {
			riskOfBreakageAmount = Integer.parseInt(riskOfBreakageText.getText().toString());
			totalAmount += riskOfBreakageAmount;
		}
		if (bodyScratchCheck.isChecked()) {
			bodyScratchAmount = Integer.parseInt(bodyScratchText.getText().toString());
			totalAmount += bodyScratchAmount;
		}
		if (combustionCheck.isChecked()) {
			combustionAmount = Integer.parseInt(combustionText.getText().toString());
			totalAmount += combustionAmount;
		}
		if (wadingLossCheck.isChecked()) {
			wadingLossAmount = Integer.parseInt(wadingLossText.getText().toString());
			totalAmount += wadingLossAmount;
		}
		if (thirdPartyLiabilityNonCompCheck.isChecked())
			totalAmount += Integer.parseInt(thirdPartyLiabilityNonCompText.getText().toString());
		if (vehicleLossNonCompCheck.isChecked())
			totalAmount += Integer.parseInt(vehicleLossNonCompText.getText().toString());
		if (driverSeatRiskNonCompCheck.isChecked())
			totalAmount += Integer.parseInt(driverSeatRiskNonCompText.getText().toString());
		if (passengerSeatRiskNonCompCheck.isChecked())
			totalAmount += Integer.parseInt(passengerSeatRiskNonCompText.getText().toString());
		if (againstTheftNonCompCheck.isChecked())
			totalAmount += Integer.parseInt(againstTheftNonCompText.getText().toString());
		// The base is stop loss plus the addition items checked in this pass, times
		// additionInsuranceRate: stop loss 300 and breakage 100 at 0.15 give "60". The rate is
		// only set in showResult, so this branch needs a shown result.
		if (additionInsuranceNonCompCheck.isChecked()) {
			String additionInsuranceAmountString = priceFormat.format((Integer.parseInt(stopLossAmountString)+(riskOfBreakageAmount+bodyScratchAmount+combustionAmount+wadingLossAmount)) * Double.parseDouble(additionInsuranceRate));
			totalAmount += Integer.parseInt(additionInsuranceAmountString);
		}
		
		
		commercialInsuranceSumText.setText(new StringBuilder().append(totalAmount).toString());
        
        // The grand total adds the compulsory amount text, which showResult sets from
        // compulInsurance, to the commercial total.
        int allMoney= Integer.parseInt(mandatoryInsuranceText.getText().toString())+totalAmount;
        allInsuranceText.setText(new StringBuilder().append(allMoney).toString());
	}
	
	/**
	 * Null, empty or whitespace-only strings count as blank.
	 */
	public static boolean isBlank(String string) {
        if( string==null || string.trim().equals("")){
            return true;
        }
        return false;
    }
    
    /**
     * These per-item helpers repeat the checks of recalculate. They read the current texts on each
     * call and return zero for unchecked items.
     */
    public int riskOfBreakageAmount() {
        return riskOfBreakageCheck.isChecked() ? Integer.parseInt( riskOfBreakageText.getText().toString() ) : 0;
    }
    
    public int bodyScratchAmount() {
        return bodyScratchCheck.isChecked() ? Integer.parseInt( bodyScratchText.getText().toString() ) : 0;
    }
    
    public int combustionAmount() {
        return combustionCheck.isChecked() ? Integer.parseInt( combustionText.getText().toString() ) : 0;
    }
    
    public int wadingLossAmount() {
        return wadingLossCheck.isChecked() ? Integer.parseInt( wadingLossText.getText().toString() ) : 0;
    }
    
    /**
     * Also zero when the text is blank. Unlike recalculate, it counts whatever the stop-loss text
     * shows, which can be a value left from an earlier pass while an input is now blank.
     */
    public int stopLossAmount() {
        return (isBlank( stopLossText.getText().toString())||stopLossCheck.isChecked()==false) ?  0 : Integer.parseInt( stopLossText.getText().toString() );
    }
    
    /**
     * Uses the same formula as the addition non-compensation branch of recalculate, built from the
     * helpers above: breakage 100 plus scratch 400 at 0.15 give "75".
     */
    public String additionInsuranceAmount() {
        return priceFormat.format( (riskOfBreakageAmount()+bodyScratchAmount() + combustionAmount() + wadingLossAmount()+stopLossAmount() ) * Double.parseDouble( additionInsuranceRate));
    }

  
    // 展示结果
    @Override
    public void onCheckedChanged( CompoundButton arg0, boolean arg1 ) {
        // The prompt appears only when all three basic values are blank; if any one is set, the
        // total is recomputed.
        if( isBlank( basicSeatNum) && isBlank( basicPrice)&&isBlank( basicStartDate) ) {
            Toast.makeText( this, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT ).show();
        } else {
        	recalculate();
        }
    }
        
        @Override
        public void onClick( View v ) {
    		// The seat picker needs no response. Every other picker opens only after showResult
    		// has filled its value text, which also means its option list is filled.
    		if( v.equals( seatsButton ) ) {
    			selectorDialog.setOptions(seatItems);
    			selectorDialog.setOnOptionSelectedListener(new SeatSelectListener(this));
    			selectorDialog.show();
    		}else if(v.equals(thirdPartyLiabilityButton)){//第三者责任险
    			if(isBlank(thirdPartyLiabilityText.getText().toString())) {
                    Toast.makeText( this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT ).show();
                }else {
                	selectorDialog.setOptions(thirdPartyLiabilityItems);
                	selectorDialog.setOnOptionSelectedListener(new ThirdPartyLiabilityPickListener(this));
                    selectorDialog.show();
                }
    			
    		}else if(v.equals(riskOfBreakageButton)){//玻璃破碎险
    			if(isBlank(riskOfBreakageText.getText().toString())) { 
                    Toast.makeText( this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT ).show();	 
                }else {
                	selectorDialog.setOptions(riskOfBreakageItems);
                	selectorDialog.setOnOptionSelectedListener(new GlassBreakagePickListener(this));
                    selectorDialog.show();
                }
    		}else if(v.equals(bodyScratchButton)){//车身划痕 
    			if(isBlank(bodyScratchText.getText().toString())) {
                    Toast.makeText( this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT ).show();
                }else {
                	selectorDialog.setOptions(bodyScratchItems);
                	selectorDialog.setOnOptionSelectedListener(new BodyScratchPickListener(this));
                    selectorDialog.show();
                }
    		}else if(v.equals(driverSeatRiskButton)){
    			if(isBlank(driverSeatRiskText.getText().toString())) {
                    Toast.makeText( this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT ).show();
                }else {
                	selectorDialog.setOptions(driverSeatRiskItems);
                	selectorDialog.setOnOptionSelectedListener(new DriverSeatPickListener(this));
                    selectorDialog.show();
                }
    		}else if(v.equals(passengerSeatRiskButton)){
    			if(isBlank(passengerSeatRiskText.getText().toString())) {
                    Toast.makeText( this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT ).show();
                }else {
                	selectorDialog.setOptions(passengerSeatRiskItems);
                	selectorDialog.setOnOptionSelectedListener(new PassengerSeatPickListener(this));
                    selectorDialog.show();
                }
    		}
        }
}
