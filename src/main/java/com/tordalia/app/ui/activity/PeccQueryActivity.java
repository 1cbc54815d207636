/*
 * Fills a traffic-violation query form from a car's plate, engine number and VIN, then hands the
 * entered values to PeccResultsActivity. fillFromCar is the core path: it finds a CityInfo from
 * the plate through PeccCityDialog, fills the plate field, and calls showCityRules to show, hide
 * and style the engine-number and VIN rows. It then trims both numbers to the length returned by
 * getNumberLength. It runs in onCreate for MyApplication's current car and again whenever the
 * action bar reports a selected car. The cityInfo field set there is read later by openResults.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.PeccCityDialog;
import com.tordalia.app.ui.view.model.CityInfo;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

public class PeccQueryActivity extends BaseActivtiy implements CarSelectListener
{
    TextView	cityText;
    private TextView	plateLabel;
    private TextView	engineNoLabel;
    private View	   engineNoLayout;
    private View	   vinNoLayout;
    private MyEditText	   plateEdit;
    MyEditText		   engineNoEdit;
    MyEditText		   vinNoEdit;
    
    private Button		searchButton;
    /**
     * Looks cities up by plate code; it must exist before fillFromCar runs, so it is created
     * before the current car is filled in.
     */
    PeccCityDialog		cityManager;
    /**
     * Left null by fillFromCar when the plate matches no supported city; openResults reads its
     * code.
     */
    CityInfo			cityInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peccquery);
        setActionBarTitle(getString(R.string.peccquery));
        
        // Routes car choices from the action bar to onCarSelected, which refills the whole form.
        actionBar.setCarSelectListener(this);
        
        plateLabel = (TextView) findViewById(R.id.brandidText);
        engineNoLabel = (TextView) findViewById(R.id.enginNoText);
        engineNoLayout = findViewById(R.id.enginNoView);
        vinNoLayout = findViewById(R.id.vinNoView);
        
        plateEdit = (MyEditText) findViewById(R.id.brandid);
        plateEdit.getEditText().setTextSize(18);
        engineNoEdit = (MyEditText) findViewById(R.id.enginNo);
        vinNoEdit = (MyEditText) findViewById(R.id.vinNo);
        
        cityManager = new PeccCityDialog(this);
        cityText = (TextView) findViewById(R.id.city);
        cityText.setOnClickListener(new PeccQueryClickListener(this));
        
        plateEdit.setMaxLength(6);
        engineNoEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        if (MyApplication.getCurrentCar() != null)
        {
            fillFromCar(MyApplication.getCurrentCar());
        }
        else
        {
            Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
        }
        
        searchButton = (Button) findViewById(R.id.searchPecc);
        searchButton.setOnClickListener(new PeccQuerySubmitClickListener(this));
    }
    
    /**
     * Turns the city's required digit count into an int, taken from the engine-number rule when
     * that is set and from the VIN rule otherwise. The words for three to eight are mapped to
     * digit strings first. For example, an ein of "六" becomes 6, and an ein of "0" becomes 0. Any
     * other value that is not digits makes Integer.valueOf throw NumberFormatException.
     */
    private int getNumberLength(CityInfo cityInfo)
    {
        String num;
        if (!TextUtils.isEmpty(cityInfo.ein))// 发动机号
        {
            num = cityInfo.ein;
        }
        else
        {
            num = cityInfo.vin;
        }
        if ("三".equals(num))
        {
            num = "3";
        }
        else if ("四".equals(num))
        {
            num = "4";
        }
        else if ("五".equals(num))
        {
            num = "5";
        }
        else if ("六".equals(num))
        {
            num = "6";
        }
        else if ("七".equals(num))
        {
            num = "7";
        }
        else if ("八".equals(num))
        {
            num = "8";
        }
        return Integer.valueOf(num);
    }
    
    /**
     * Resets the form to empty text and hints when the plate gives no supported city.
     */
    private void clearInputs()
    {
        cityText.setText("");
        fillPlateInput("");
        engineNoEdit.setText("");
        engineNoEdit.setHint("");
        vinNoEdit.setText("");
        vinNoEdit.setHint("");
    }
    
    private void fillFromCar(CarInfo carBean)
    {
        String lpno = carBean.lpno;
        // These three plate characters are each looked up alone; every other plate is looked up by
        // its first two characters.
        if (lpno.contains("京"))
        {
            cityInfo = cityManager.findCityByCode("京");
            cityText.setText(cityInfo.groupLabel + "  " + cityInfo.name);
        }
        else if (lpno.contains("沪"))
        {
            cityInfo = cityManager.findCityByCode("沪");
            cityText.setText(cityInfo.groupLabel + "  " + cityInfo.name);
        }
        else if (lpno.contains("渝"))
        {
            cityInfo = cityManager.findCityByCode("渝");
            cityText.setText(cityInfo.groupLabel + "  " + cityInfo.name);
        }
        else
        {
            if (lpno.length() >= 2)
            {
                // For a plate of at least two characters, the first two form the lookup code. A
                // shorter plate cannot form a code and goes to the else branch.
                String provinceName = lpno.substring(0, 2);
                cityInfo = cityManager.findCityByCode(provinceName);
                if (cityInfo == null)
                {
                    Toast.makeText(this, R.string.nosupportcity, Toast.LENGTH_SHORT).show();
                    clearInputs();
                }
                else
                {
                    cityText.setText(cityInfo.groupLabel + "  " + cityInfo.name);
                }
            }
            else
            {
                clearInputs();
                Toast.makeText(this, R.string.nosupportcity, Toast.LENGTH_SHORT).show();
            }
        }
        // Fields are filled only when a city was found, so on an unsupported plate the cleared
        // inputs stay empty.
        if (cityInfo != null)
        {
            fillPlateInput(lpno);
            showCityRules(cityInfo);
            
            // A value of 0 means the full number is required; then both fields get the whole
            // number.
            int number = getNumberLength(cityInfo);
            
            String engNo;
            int length;
            
            engNo = carBean.engineNumber;
            length = engNo.length();
            // Otherwise only a number longer than required is trimmed and written; a shorter or
            // equal one leaves the field untouched.
            if (number == 0 || length > number)
            {
                // Keeps the last number characters. For example, with number 6 and a 10-character
                // engine number, substring(4) keeps characters 5 to 10.
                engNo = engNo.substring(number == 0 ? 0 : length - number);
                engineNoEdit.setText(engNo);
            }
            
            String vinNo = carBean.vin;
            length = vinNo.length();
            if (number == 0 || length > number)
            {
                vinNo = vinNo.substring(number == 0 ? 0 : length - number);
                vinNoEdit.setText(vinNo);
            }
        }
    }
    
    // 根据城市要求的发动机号和车架号位数，显示或隐藏对应输入框并调整样式
    void showCityRules(CityInfo cityinfo)
    {
        // Each flag records whether that row is shown, so the last visible row can get the
        // bottom-cell background.
        boolean bracketE;
        boolean bracketVin;
        if (!TextUtils.isEmpty(cityinfo.ein))// 发动机号
        {
            engineNoLayout.setVisibility(View.VISIBLE);
            bracketE = true;
        }
        else
        {
            engineNoLayout.setVisibility(View.GONE);
            bracketE = false;
        }
        
        // When both rows are shown, the engine row takes the top-cell style and the VIN row ends
        // the table.
        if (!TextUtils.isEmpty(cityinfo.vin))// 车架号
        {
            if (bracketE)
            {
                engineNoLabel.setBackgroundResource(R.drawable.table_cell_wtl);
                engineNoEdit.setBackgroundResource(R.drawable.table_cell_wt);
            }
            vinNoLayout.setVisibility(View.VISIBLE);
            bracketVin = true;
        }
        else// vin可以没有，此时发动机号一行使用最后一行样式
        {
            engineNoLabel.setBackgroundResource(R.drawable.table_cell_wbl);
            engineNoEdit.setBackgroundResource(R.drawable.table_cell_wb);
            vinNoLayout.setVisibility(View.GONE);
            bracketVin = false;
        }
        
        // With neither number row shown, the plate row is the last row and takes the bottom-cell
        // style.
        if (bracketE == false && bracketVin == false)
        {
            plateLabel.setBackgroundResource(R.drawable.table_cell_wbl);
            plateEdit.setBackgroundResource(R.drawable.table_cell_wb);
        }
        else
        {
            plateLabel.setBackgroundResource(R.drawable.table_cell_wtl);
            plateEdit.setBackgroundResource(R.drawable.table_cell_wt);
        }
        
        // Padding is set after the backgrounds because setting a background drawable can replace
        // the view's padding with the drawable's own.
        engineNoLabel.setPadding(DensityUtil.dip2px(this, 4), 0, 0, 0);
        plateLabel.setPadding(DensityUtil.dip2px(this, 4), 0, 0, 0);
        engineNoEdit.setPadding(DensityUtil.dip2px(this, 2), 0, 0, 0);
        plateEdit.setPadding(DensityUtil.dip2px(this, 2), 0, 0, 0);
        
        // "0" means the whole number is needed, so a fixed hint is used; any other value is
        // formatted into the hint as a digit count.
        if ("0".equals(cityinfo.ein))
        {
            engineNoEdit.setHintResource(R.string.enstrall);
        }
        else
        {
            engineNoEdit.setHint(String.format(getString(R.string.enstr), cityinfo.ein));
        }
        
        if ("0".equals(cityinfo.vin))
        {
            vinNoEdit.setHintResource(R.string.vinstrall);// 需要全部输入；
        }
        else
        {
            vinNoEdit.setHint(String.format(getString(R.string.vinstr), cityinfo.vin));
        }
    }
    
    void fillPlateInput(String plate)
    {
        // Splits the plate so its first character becomes the field's prefix and the rest becomes
        // the editable text. For example, a 7-character plate gives a 1-character prefix and 6
        // characters of text. An empty plate clears both.
        String first = plate.length() > 0 ? plate.substring(0, 1) : plate;
        plateEdit.setPrefix(first);
        String rest = plate.length() > 1 ? plate.substring(1) : "";
        plateEdit.setText(rest);
    }
    
    final boolean hasInvalidPlate()
    {
        // Returns true when DensityUtil.isPlateNumber rejects the text read from the plate field.
        String intutStr=plateEdit.getInputText().toString();
        return !DensityUtil.isPlateNumber( intutStr);
    }
    
    final void openResults()
    {
        // The extra keys must match those that PeccResultsActivity.onCreate reads. The plate is
        // sent uppercase, and the engine number and VIN are trimmed.
        Intent intent = new Intent(this, PeccResultsActivity.class);
        intent.putExtra("brandId", plateEdit.getFullText().toUpperCase());
        String engineNo = engineNoEdit.getInputText();
        engineNo=engineNo.trim();
        intent.putExtra("engineNo", engineNo);
        String vinNo = vinNoEdit.getInputText();
        vinNo=vinNo.trim();
        intent.putExtra("vinNo", vinNo);
        // Needs cityInfo to be set, which fillFromCar does only when the plate matched a city.
        intent.putExtra("city", cityInfo.code);
        
        startActivity(intent);
    }
    
    @Override
    public void onCarSelected(CarInfo carInfo)
    {
        fillFromCar(carInfo);
    }
}
