/*
 * Drives the app's home screen. It fetches the user's vehicle list and picks a current car. It
 * then fills the date header, weather, wash index, rest-license notice, last exam score, fault
 * count, plate, picture and a CMS banner pager. Every request goes through requestNet under a
 * thread name, and replies come back to onNetSuccess, showNetMessage or showNetError, which branch
 * on that name; the vehicle-list reply sets off the first-page and banner requests in turn.
 * currentCar is shared by all loaders and mirrored into MyApplication, while cityName, set at
 * creation and by onLocation, feeds the weather, rest and first-page calls.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.LocationCallback;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.app.bean.FirstPageDataBean;
import com.tordalia.app.bean.GetLastVehicleExamV1Bean;
import com.tordalia.app.bean.GetVehicleRestBean;
import com.tordalia.app.bean.GetWeatherAndWashIndexBean;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.prefs.UserPrefs;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.util.ButtonSkinHelper;
import com.tordalia.app.util.DateUtils;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.json.JsonUtils;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.oxygen.xthird.slidingpanel.SlideAnimation;
import com.tordalia.oxygen.xthird.slidingpanel.SlideDirection;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class HomePageActivity extends BaseActivtiy implements LocationCallback, CarSelectListener {
    /**
     * Placeholder shown wherever a value is missing; examScore also holds it when the last exam
     * gave no score.
     */
    public static String emptyValue = "--";
    /**
     * Car whose data is displayed, null when the user has none; set from MyApplication in
     * onCreate, by handleCarList and onCarSelected, and cleared by clearCarInfo.
     */
    public CarInfo currentCar;
    /**
     * City sent with the weather, rest-license and first-page requests; replaced on each
     * onLocation call.
     */
    String cityName;
    SlidingPanel slidingPanel;
    UserPrefs settings;
    HomePageMessageReceiver msgReceiver;
    HomePageCarsRefreshReceiver carsReceiver;
    TextView yearText, weekText, dayText;
    TextView washIndexText, restLicenseText;
    TextView todayTempText, tomorrowTempText, afterTomorrowTempText;
    ImageView todayImage, tomorrowImage, afterTomorrowImage;
    TextView carConditionText, troubleInfoText, carPlateText;
    ImageView carPlateImage;
    LinearLayout examLayout;
    View iconInfoView;
    /**
     * Filled by showVehicleExam; examNote is the text of the remind dialog.
     */
    String examNote, examScore;
    ViewPager bannerPager;
    HomePageBannerAdapter bannerAdapter;
    TextView emptyHintText;
    Button messageCountButton;
    /**
     * Page the banner pager is set to before its adapter is attached.
     */
    int currentPage = 0;

    /**
     * Only an examResultType of "1" counts as scored, so a score of "85" shows as "85 分"; any
     * other type, null included, shows the placeholder. A fault count of "0" also shows the
     * placeholder, while any other value is shown as given.
     */
    private void showVehicleExam(FirstPageDataBean.GetLastVehicleExamV1 vehicleExam) {
        if ("1".equals(vehicleExam.examResultType)) {
            carConditionText.setText(vehicleExam.examScore + " 分");
            examScore = vehicleExam.examScore;
        } else {
            carConditionText.setText(emptyValue);
            examScore = emptyValue;
        }
        if ("0".equals(vehicleExam.tCodeNum)) {
            troubleInfoText.setText(emptyValue);
        } else {
            troubleInfoText.setText(vehicleExam.tCodeNum);
        }
        examNote = vehicleExam.note;
    }

    /**
     * Fed either from the first-page bundle or from the standalone getVehicleRest reply.
     */
    private void showRestLicense(FirstPageDataBean.GetVehicleRest vehicleRest) {
        restLicenseText.setText(vehicleRest.restLicense);
    }

    /**
     * Today's icon comes from the highlighted set (highlightedWeatherIcon), while tomorrow and the day
     * after use the plain set. All three day entries must be non-null.
     */
    private void showWeather(FirstPageDataBean.GetWeatherAndWashIndex getWeatherAndWashIndex) {
        todayImage.setImageResource(highlightedWeatherIcon(getWeatherAndWashIndex.today.img));
        todayTempText.setText(getWeatherAndWashIndex.today.temp);
        washIndexText.setText(getWeatherAndWashIndex.today.washIndex);
        tomorrowImage.setImageResource(weatherIcon(getWeatherAndWashIndex.tomorrow.img));
        tomorrowTempText.setText(getWeatherAndWashIndex.tomorrow.temp);
        afterTomorrowImage.setImageResource(weatherIcon(getWeatherAndWashIndex.afterTomorrow.img));
        afterTomorrowTempText.setText(getWeatherAndWashIndex.afterTomorrow.temp);
    }

    /**
     * Looks the button up again on every call and keeps it in the field; a sum of zero or below
     * hides the badge, and a sum of 3 shows "3".
     */
    final void refreshMessageCount() {
        int count = MyApplication.sumStats();
        messageCountButton = (Button) findViewById(R.id.btn_message_count);
        if (count > 0) {
            messageCountButton.setVisibility(View.VISIBLE);
            messageCountButton.setText(count + "");
        } else {
            messageCountButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the user picks another car and reads currentCar, which onCarSelected sets first.
     * The loading indicator is keyed to the exam request, banner and exam are refetched, and score
     * and fault fields drop to the placeholder until the exam reply arrives. Weather and rest
     * license do not depend on the car and are not refetched.
     */
    private void loadCarData(CarInfo myCar) {
        showLoading("", "getLastVehicleExamV1");
        loadCmsHomePage();
        loadLastExam();
        carConditionText.setText(emptyValue);
        troubleInfoText.setText(emptyValue);
        showCarPlate();
        showCarImage();
    }

    /**
     * Caches the views the screen updates later and fills the date header once, so the date is not
     * refreshed while the activity lives. It also makes this activity the application-wide
     * location callback, so onLocation can be called from then on.
     */
    private void initViews() {
        yearText = (TextView) findViewById(R.id.home_date_year);
        weekText = (TextView) findViewById(R.id.home_date_week);
        dayText = (TextView) findViewById(R.id.home_date_day);
        yearText.setText(DateUtils.getYear() + "");
        weekText.setText(DateUtils.getWeekDay(this));
        // The month from DateUtils is incremented before display, so a stored value of 0 shows as
        // "1月".
        dayText.setText(String.valueOf(DateUtils.getMonth() + 1) + "月"
                + DateUtils.getDayOfMonth() + "日");
        washIndexText = (TextView) findViewById(R.id.txt_washcar);
        restLicenseText = (TextView) findViewById(R.id.txt_rectcar);
        todayTempText = (TextView) findViewById(R.id.txt_today_weather);
        tomorrowTempText = (TextView) findViewById(R.id.txt_tomorrow_weather);
        afterTomorrowTempText = (TextView) findViewById(R.id.txt_aftertomorrow_weather);
        todayImage = (ImageView) findViewById(R.id.imagetoday);
        tomorrowImage = (ImageView) findViewById(R.id.imagetomorrow);
        afterTomorrowImage = (ImageView) findViewById(R.id.imageaftertomorrow);
        carConditionText = (TextView) findViewById(R.id.txt_carcondition);
        troubleInfoText = (TextView) findViewById(R.id.txt_troubleinfo);
        carPlateText = (TextView) findViewById(R.id.txt_carlpno);
        carPlateImage = (ImageView) findViewById(R.id.image_carlpno);
        examLayout = (LinearLayout) findViewById(R.id.vehicleexam);
        iconInfoView = findViewById(R.id.img_icon_info);
        iconInfoView.setOnClickListener(new HomePageRemindClickListener(this));
        examLayout.setOnClickListener(new HomePageScoreClickListener(this));
        this.initMenuButtons();
        MyApplication.locationCallback = this;
    }

    /**
     * Gives the four menu buttons and four SOS buttons each a normal and a highlighted drawable;
     * the menu buttons share one highlight and the SOS buttons another.
     */
    private void initMenuButtons() {
        ButtonSkinHelper.getInstance(this).setSelector(
                findViewById(R.id.cxz_menu_location_button_enter),
                R.drawable.cxz_menu_location_button_enter, R.drawable.cxz_menu_button_enter_hl);
        ButtonSkinHelper.getInstance(this).setSelector(
                findViewById(R.id.cxz_menu_4s_button_enter),
                R.drawable.cxz_menu_4s_button_enter, R.drawable.cxz_menu_button_enter_hl);
        ButtonSkinHelper.getInstance(this).setSelector(
                findViewById(R.id.cxz_menu_around_button_enter),
                R.drawable.cxz_menu_around_button_enter, R.drawable.cxz_menu_button_enter_hl);
        ButtonSkinHelper.getInstance(this).setSelector(
                findViewById(R.id.cxz_menu_info_button_enter),
                R.drawable.cxz_menu_info_button_enter, R.drawable.cxz_menu_button_enter_hl);
        ButtonSkinHelper.getInstance(this).setSelector(findViewById(R.id.cxz_sos_button_help),
                R.drawable.cxz_sos_button_help, R.drawable.cxz_sos_button_hl);
        ButtonSkinHelper.getInstance(this).setSelector(
                findViewById(R.id.cxz_sos_button_substitute),
                R.drawable.cxz_sos_button_substitute, R.drawable.cxz_sos_button_hl);
        ButtonSkinHelper.getInstance(this).setSelector(
                findViewById(R.id.cxz_sos_button_insurance),
                R.drawable.cxz_sos_button_insurance, R.drawable.cxz_sos_button_hl);
        ButtonSkinHelper.getInstance(this).setSelector(
                findViewById(R.id.cxz_sos_button_advisory),
                R.drawable.cxz_sos_button_advisory, R.drawable.cxz_sos_button_hl);
    }

    /**
     * Fetches the user's vehicles; the reply arrives in onNetSuccess, or in showNetMessage on a
     * non-success result.
     */
    final void loadAvailableObjs() {
        showLoading(getString(R.string.hud_getmycar), "availableObjList");
        requestNet("availableObjList",
                PackagePostData.availableObjList(), AvailableObjListBean.class);
    }

    /**
     * Without a current car both ids go as empty strings, so the banner request is still sent.
     */
    private void loadCmsHomePage() {
        String authId = (this.currentCar != null) ? this.currentCar.authId : "";
        String brandId = (this.currentCar != null) ? this.currentCar.brandId : "";
        requestNet("cmsHomePage4zt", PackagePostData.cmsHomePage4zt(authId, brandId),
                CmsHomePage4ztBean.class);
    }

    /**
     * Without a car the objId goes as an empty string; onNetSuccess falls back to a single request
     * for each part of the reply left null.
     */
    private void loadFirstPageData() {
        String objId = (this.currentCar == null) ? "" : this.currentCar.objId;
        requestNet("firstPageData", PackagePostData.firstPageData("",
                this.cityName, this.settings.userId, objId), FirstPageDataBean.class);
    }

    private void loadWeather() {
        requestNet("getWeatherAndWashIndex", PackagePostData.getWeatherAndWashIndex("",
                this.cityName), GetWeatherAndWashIndexBean.class);
    }

    private void loadRestInfo() {
        requestNet("getVehicleRest", PackagePostData.getVehicleRest("",
                this.cityName), GetVehicleRestBean.class);
    }

    /**
     * No request is made without a car id, so the exam fields keep what they showed.
     */
    private void loadLastExam() {
        String objId = (this.currentCar == null) ? "" : this.currentCar.objId;
        if (TextUtils.isEmpty(objId))
            return;
        requestNet("getLastVehicleExamV1",
                PackagePostData.getLastVehicleExamV1(objId), GetLastVehicleExamV1Bean.class);
    }

    /**
     * Stores an empty string under "mycars", so the saved list is emptied rather than removed, and
     * commit writes it before the screen is reset. Detaching the listener keeps onCarSelected from
     * firing, and both this field and the application copy go null, so hasCar reports no car.
     */
    private void clearCarInfo() {
        SharedPreferences.Editor editor = UserPrefs
                .getDefaultPreferences(this).edit();
        editor.putString("mycars", "");
        editor.commit();
        actionBar.setCarSelectListener(null);
        this.currentCar = null;
        MyApplication.setCurrentCar(null);
        carConditionText.setText(emptyValue);
        troubleInfoText.setText(emptyValue);
        showCarPlate();
        showCarImage();
    }

    /**
     * Nothing is shown for this request: showNetMessage and showNetError skip its thread name, and
     * onNetSuccess has no branch for it; without a car nothing is sent.
     */
    private void reportRescue() {
        if (currentCar != null) {
            requestNet("reportRescue",
                    PackagePostData.reportRescue(this.currentCar.objId), OFBaseBean.class);
        }
    }

    /**
     * Builds the plate line from the carlpno format with the plate number and appends the
     * caridname format only when idName is non-empty; without a car the placeholder fills the
     * plate slot.
     */
    private void showCarPlate() {
        if (currentCar != null) {
            String carLpno = String.format(
                    getString(R.string.carlpno), currentCar.lpno);
            String idName = TextUtils.isEmpty(currentCar.idName) ? ""
                    : String.format(getString(R.string.caridname),
                    currentCar.idName);
            carPlateText.setText(carLpno + idName);
        } else
            carPlateText.setText(String.format(
                    getString(R.string.carlpno), emptyValue));
    }

    /**
     * The picture URL is the cached base URL with the car's picture path appended as is; without a
     * car an empty URI is passed instead.
     */
    private void showCarImage() {
        if (currentCar != null) {
            String url = MyApplication.getStoreCache().vehiclePicUrl
                    + currentCar.picture;
            ImageLoader.getInstance().displayImage(url, carPlateImage, imageOptions);
        } else
            ImageLoader.getInstance().displayImage("", carPlateImage, imageOptions);
    }

    /**
     * Shows examNote as last set by showVehicleExam; when hasCar fails its toast appears and no
     * dialog opens.
     */
    final void showRemindDialog() {
        if (hasCar()) {
            MessageDialog msgDialog = new MessageDialog(this);
            msgDialog.setTitleRes(R.string.remind);
            msgDialog.setMessage(examNote);
            msgDialog.setButtonText(null);
            msgDialog.show();
        }
    }

    /**
     * Saves the private list as JSON under "mycars" and chooses the current car: the first one
     * when no default id is stored, otherwise the car whose objId equals it, the last match
     * winning. If none matches, currentCar keeps its earlier value, the cached car from onCreate
     * or null. The choice goes to MyApplication and the action-bar selector, and this activity
     * becomes the selector's listener; a null or empty list goes to clearCarInfo.
     */
    public void handleCarList(AvailableObjListBean bean) {
        ArrayList<CarInfo> carList = bean.detail.privateList;
        SharedPreferences.Editor editor = UserPrefs
                .getDefaultPreferences(this).edit();
        if ((carList != null) && (carList.size() > 0)) {
            editor.putString("mycars",
                    JsonUtils.toJson(bean.detail.privateList));
            editor.commit();
            if (TextUtils.isEmpty(settings.defaultPrivObjId)) {
                this.currentCar = carList.get(0);
            } else {
                for (CarInfo x : carList) {
                    if (settings.defaultPrivObjId.equals(x.objId)) {
                        currentCar = x;
                    }
                }
            }
            MyApplication.setCurrentCar(currentCar);
            actionBar.getCarSelector().setCar(currentCar);
            actionBar.setCarSelectListener(this);
        } else {
            clearCarInfo();
        }
    }

    /**
     * Stores the chosen car before loadCarData, which reads only currentCar.
     */
    @Override
    public void onCarSelected(CarInfo car) {
        currentCar = car;
        loadCarData(car);
    }

    /**
     * On a non-success vehicle-list result, weather, rest license and banner are still loaded,
     * then car state is cleared; loadCmsHomePage runs before clearCarInfo, so it sends the ids of
     * the car current at that moment. A banner failure reveals the empty hint.
     */
    @Override
    public void showNetMessage(OFNetMessage message) {
        // rescue reports give no feedback
        if (!"reportRescue".equals(message.threadName)) {
            super.showNetMessage(message);
            if ("availableObjList".equals(message.threadName)) {
                loadWeather();
                loadRestInfo();
                loadCmsHomePage();
                clearCarInfo();
            } else if ("cmsHomePage4zt".equals(message.threadName)) {
                emptyHintText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks the application-wide car, not currentCar, and shows a long toast whenever it returns
     * false, so callers need not report the missing car themselves.
     */
    public boolean hasCar() {
        CarInfo car = MyApplication.getCurrentCar();
        if (car == null) {
            Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 返回天气类型对应的图片
     */
    public int weatherIcon(String type) {
        // Maps a numeric code to a plain drawable: "7" parses to 7 and gives light rain, while
        // codes left out of the switch, such as 2 or 18, take the default. A null or non-numeric
        // string makes parseInt throw NumberFormatException and yields R.color.trans instead of a
        // drawable.
        int image;
        try {
            int value = Integer.parseInt(type);
            switch (value) {
                case 0:
                    image = R.drawable.cxz_weather_sunny;
                    break;
                case 1:
                    image = R.drawable.cxz_weather_cloudy;
                    break;
                case 3:
                case 6:
                case 7:
                case 8:
                case 9:
                    image = R.drawable.cxz_weather_light_rain;
                    break;
                case 4:
                    image = R.drawable.cxz_weather_rainstorm;
                    break;
                case 5:
                    image = R.drawable.cxz_weather_thunderstorm;
                    break;
                case 10:
                case 11:
                    image = R.drawable.cxz_weather_moderate_rain;
                    break;
                case 12:
                    image = R.drawable.cxz_weather_heavy_rain;
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    image = R.drawable.cxz_weather_zsnow;
                    break;
                case 19:
                    image = R.drawable.cxz_weather_snow;
                    break;
                case 20:
                    image = R.drawable.cxz_weather_snow;
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    image = R.drawable.cxz_weather_light_rain;
                    break;
                case 26:
                case 27:
                case 28:
                    image = R.drawable.cxz_weather_dsnow;
                    break;
                default:
                    image = R.drawable.cxz_weather_yin;
                    break;
            }
        } catch (NumberFormatException e) {
            image = R.color.trans;
        }
        return image;
    }

    /**
     * 返回天气类型对应的高亮图片
     */
    public int highlightedWeatherIcon(String type) {
        // Same table as weatherIcon but with the _hl drawables; both switches must change together
        // so one code gives matching icons for today and the other days.
        int image;
        try {
            int value = Integer.parseInt(type);
            switch (value) {
                case 0:
                    image = R.drawable.cxz_weather_sunny_hl;
                    break;
                case 1:
                    image = R.drawable.cxz_weather_cloudy_hl;
                    break;
                case 3:
                case 6:
                case 7:
                case 8:
                case 9:
                    image = R.drawable.cxz_weather_light_rain_hl;
                    break;
                case 4:
                    image = R.drawable.cxz_weather_rainstorm_hl;
                    break;
                case 5:
                    image = R.drawable.cxz_weather_thunderstorm_hl;
                    break;
                case 10:
                case 11:
                    image = R.drawable.cxz_weather_moderate_rain_hl;
                    break;
                case 12:
                    image = R.drawable.cxz_weather_heavy_rain_hl;
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    image = R.drawable.cxz_weather_zsnow_hl;
                    break;
                case 19:
                    image = R.drawable.cxz_weather_snow_hl;
                    break;
                case 20:
                    image = R.drawable.cxz_weather_snow_hl;
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    image = R.drawable.cxz_weather_light_rain_hl;
                    break;
                case 26:
                case 27:
                case 28:
                    image = R.drawable.cxz_weather_dsnow_hl;
                    break;
                default:
                    image = R.drawable.cxz_weather_yin_hl;
                    break;
            }
        } catch (NumberFormatException e) {
            image = R.color.trans;
        }
        return image;
    }

    /**
     * A failed banner load shows the empty hint.
     */
    @Override
    public void showNetError(OFNetMessage message) {
        // rescue reports give no feedback
        if (!"reportRescue".equals(message.threadName)) {
            super.showNetError(message);
            if ("cmsHomePage4zt".equals(message.threadName)) {
                emptyHintText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each location update reloads the first-page bundle for the new city, which may in turn start
     * separate weather, rest or exam loads.
     */
    @Override
    public void onLocation(String location) {
        this.cityName = location;
        loadFirstPageData();
    }

    @Override
    public void onNetFinished(OFNetMessage message) {
        super.onNetFinished(message);
    }

    @Override
    public void onNetSuccess(OFNetMessage message) {
        super.onNetSuccess(message);
        if ("availableObjList".equals(message.threadName)) {
            AvailableObjListBean obj = (AvailableObjListBean) message.responsebean;
            // hasPrivate of 0 means no private cars: car state is cleared and weather and rest
            // license are fetched on their own, not through the first-page bundle. Otherwise the
            // list is handled, and a HomePageLoadTask is posted on a new Handler to run about 10
            // ms later. The plate and picture are then redrawn and the first-page bundle is
            // requested.
            if (obj.detail.hasPrivate == 0) {
                clearCarInfo();
                loadWeather();
                loadRestInfo();
            } else {
                handleCarList(obj);
                new Handler().postDelayed(new HomePageLoadTask(this), 10);
                showCarPlate();
                showCarImage();
                loadFirstPageData();
            }
            // Runs after either branch, so the banner request carries the car just chosen, or
            // empty ids when none.
            loadCmsHomePage();
        } else if ("firstPageData".equals(message.threadName)) {
            FirstPageDataBean firstpagedata = (FirstPageDataBean) message.responsebean;
            // Each part of the bundle left null is fetched by its own request, whose reply lands
            // in the matching branch below.
            if (firstpagedata.detail.getWeatherAndWashIndex == null)
                loadWeather();
            else
                showWeather(firstpagedata.detail.getWeatherAndWashIndex);
            if (firstpagedata.detail.getVehicleRest == null)
                loadRestInfo();
            else
                showRestLicense(firstpagedata.detail.getVehicleRest);
            if (firstpagedata.detail.getLastVehicleExamV1 == null)
                loadLastExam();
            else
                showVehicleExam(firstpagedata.detail.getLastVehicleExamV1);
        } else if ("getWeatherAndWashIndex".equals(message.threadName)) {
            showWeather(((GetWeatherAndWashIndexBean) message.responsebean).detail);
        } else if ("getVehicleRest".equals(message.threadName)) {
            showRestLicense(((GetVehicleRestBean) message.responsebean).detail);
        } else if ("getLastVehicleExamV1".equals(message.threadName)) {
            showVehicleExam(((GetLastVehicleExamV1Bean) message.responsebean).detail);
        } else if ("cmsHomePage4zt".equals(message.threadName)) {
            CmsHomePage4ztBean cmsHomePage4ztBean = (CmsHomePage4ztBean) message.responsebean;
            // A null list leaves adapter and hint as they were; an empty list makes the hint
            // visible.
            if (cmsHomePage4ztBean.detail.homePages != null) {
                bannerAdapter.setNewsList(cmsHomePage4ztBean.detail.homePages);
                bannerAdapter.notifyDataSetChanged();
                if (cmsHomePage4ztBean.detail.homePages.size() > 0) {
                    emptyHintText.setVisibility(View.GONE);
                } else {
                    emptyHintText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 4S店
     */
    public void onClick4S(View v) {
        Intent intent = new Intent(HomePageActivity.this, BrandsNewsAcitvity.class);
        HomePageActivity.this.startActivity(intent);
    }

    /**
     * 咨询服务商
     */
    public void onClickConsult(View v) {
        // Dials the car's consult number when it has one; otherwise opens the SOS list with type
        // "3", which HomeSOSListActivity titles as consult.
        if (currentCar == null || TextUtils.isEmpty(currentCar.consultPhone)) {
            Intent intent = new Intent(HomePageActivity.this, HomeSOSListActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        } else {
            DensityUtil.callPhone(HomePageActivity.this, currentCar.consultPhone);
        }
    }

    /**
     * 司机服务
     */
    public void onClickDriver(View v) {
        // Same pattern as consult, with the designated-driver number and list type "2".
        if (currentCar == null || TextUtils.isEmpty(currentCar.designateDriverPhone)) {
            Intent intent = new Intent(HomePageActivity.this, HomeSOSListActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else {
            DensityUtil.callPhone(HomePageActivity.this, currentCar.designateDriverPhone);
        }
    }

    public void onClickInsure(View v) {
        Intent intent = new Intent(HomePageActivity.this, InsureSOSActivity.class);
        HomePageActivity.this.startActivity(intent);
    }

    /**
     * 消息
     */
    public void onClickMsg(View v) {
        Intent intent = new Intent(HomePageActivity.this, MessageTypeActivity.class);
        HomePageActivity.this.startActivity(intent);
    }

    /**
     * 周边搜索
     */
    public void onClickPOI(View v) {
        Intent intent = new Intent(HomePageActivity.this, PoiSearchMapActivity.class);
        HomePageActivity.this.startActivity(intent);
    }

    /**
     * 查看位置
     */
    public void onClickPosition(View view) {
        if (hasCar()) {
            Intent intent = new Intent(HomePageActivity.this, CarFormeMapActivity.class);
            HomePageActivity.this.startActivity(intent);
        }
    }

    /**
     * 救援
     */
    public void onClickRescue(View view) {
        // The rescue report goes out before the call or list, and only when a car exists; the
        // fallback list uses type "0".
        reportRescue();
        if (currentCar == null || TextUtils.isEmpty(currentCar.rescuePhone)) {
            Intent intent = new Intent(HomePageActivity.this, HomeSOSListActivity.class);
            intent.putExtra("type", "0");
            startActivity(intent);
        } else {
            DensityUtil.callPhone(HomePageActivity.this, currentCar.rescuePhone);
        }
    }

    /**
     * initViews must run before any reply handler touches the views. The banner adapter and empty
     * hint are assigned after loadAvailableObjs, so they must be in place before its reply is
     * handled. cityName falls back to the cached setting when MyApplication has no last location.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.main_homepage);
        hideActionBarIcon(R.string.app_name);
        setMenuNavigation();
        initViews();
        slidingPanel = ((SlidingPanel) findViewById(R.id.slidingPanel));
        slidingPanel.setSlideAnimation(new SlideAnimation(SlideDirection.OUT));
        settings = MyApplication.getCarCache();
        currentCar = MyApplication.getCurrentCar();
        loadAvailableObjs();
        bannerPager = (ViewPager) findViewById(R.id.zinfopager);
        bannerPager.setCurrentItem(currentPage);
        bannerAdapter = new HomePageBannerAdapter(this, HomePageActivity.this);
        bannerPager.setAdapter(bannerAdapter);
        emptyHintText = (TextView)findView(R.id.txt_errorpager);

        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(bannerPager);
        // Both receivers are built with this activity and listen for the app's message and
        // car-refresh broadcasts; onDestroy unregisters them.
        msgReceiver = new HomePageMessageReceiver(this);
        carsReceiver = new HomePageCarsRefreshReceiver(this);
        registerReceiver(msgReceiver, new IntentFilter("com.tordalia.rundong.msg.receiver"));
        registerReceiver(carsReceiver, new IntentFilter("com.tordalia.rundong.cars.receiver"));
        cityName = (TextUtils.isEmpty(MyApplication.lastLocation) ? settings.cityName
                : MyApplication.lastLocation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgReceiver != null)
            unregisterReceiver(msgReceiver);
        if (carsReceiver != null)
            unregisterReceiver(carsReceiver);
        // Clears the static callback only if it still points here, so a newer home screen's
        // registration is left alone.
        if (MyApplication.locationCallback == this)
            MyApplication.locationCallback = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread badge each time the screen returns to the foreground.
        refreshMessageCount();
    }

}
