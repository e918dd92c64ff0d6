/*
 * Lets the player set a reminder. A time picker supplies the time, and one of three day buttons
 * (today, tomorrow, every day) must be chosen before the set button is enabled. Setting passes the
 * time, a day code and an AM/PM marker to AlarmScheduler, then closes the activities. The picker's
 * listener keeps hourOfDay, minuteOfHour and meridiem current, and selectedDayId records the
 * chosen day button. The "fromClass" extra decides where the later and back actions go:
 * NoCoinScreen for "nocoin", LooseScreen for "loosescreen".
 */
package com.ixnebex.game.cocochase;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import util.AlarmScheduler;
import util.AppLogger;

public class LaterScreen extends AppCompatActivity implements View.OnClickListener {
    TimePicker timePicker;
    Button setAlarmButton;
    Button laterButton;
    Typeface typeface;
    /**
     * The picker's time in 12-hour form: set from what it shows when the screen opens, then on
     * each change it reports.
     */
    int hourOfDay = 0;
    int minuteOfHour = 0;
    /**
     * Holds "AM" or "PM" as set by the time listener, which onCreate also calls once itself.
     */
    String meridiem;
    private Button todayButton;
    private Button tomorrowButton;
    private Button everydayButton;
    /**
     * Layout id of the chosen day button, or 0 until one is tapped; the set button stays disabled
     * while it is 0.
     */
    int selectedDayId = 0;
    /**
     * Copied from the "fromClass" extra; it stays null when the Intent has no extras.
     */
    String sourceClass;

    @Override
    public void onBackPressed() {
        // The default back handling runs first. A new screen is opened only for the two known
        // source values; otherwise nothing else happens.
        super.onBackPressed();
        if(!(sourceClass == null || sourceClass.isEmpty())){
            if(sourceClass.equals("nocoin")){
                startActivity(new Intent(getApplicationContext(),NoCoinScreen.class));
                finish();
            }else if(sourceClass.equals("loosescreen")){
                startActivity(new Intent(getApplicationContext(), LooseScreen.class));
                finish();
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_later_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        timePicker = (TimePicker) findViewById(R.id.simpleTimePicker);
        setAlarmButton = (Button) findViewById(R.id.setAlarmBt);
        laterButton = (Button) findViewById(R.id.xlater);

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            sourceClass = bundle.getString("fromClass");

        }
        // The set button is disabled and dimmed until a day button is tapped, so selectedDayId is
        // never 0 when its handler runs.
        setAlarmButton.setEnabled(false);
        setAlarmButton.setAlpha(0.2f);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/nfont.ttf");

        TimePicker.OnTimeChangedListener timeListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                hourOfDay = hour;
                minuteOfHour = minute;
                AppLogger.log("Robin : Hour Of Day :" + hourOfDay);
                AppLogger.log("Robin : Minute Of Day :" + minuteOfHour);
                //till 12 hrs
                String amPm;
                // Converts to 12-hour form: 15 becomes 3 PM, 9 stays 9 AM, 12 becomes 0 PM and 0
                // stays 0 AM.
                if (hourOfDay > 11) {
                        amPm = "PM";
                        hourOfDay = hourOfDay -12;
                        AppLogger.log("Robin : Hour Of Day Changed:" + hourOfDay);
                } else {
                    amPm = "AM";


                }
                AppLogger.log("Robin : AM PM :" + amPm);
                meridiem = amPm;
            }
        };
        timePicker.setOnTimeChangedListener(timeListener);
        // Called once by hand, because the listener fires only when the picker changes. Without
        // this call the fields would keep 0 and a null meridiem if the user never touches the
        // picker.
        timeListener.onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());

        todayButton = (Button) findViewById(R.id.today);
        tomorrowButton = (Button) findViewById(R.id.tommorrow);
        everydayButton = (Button) findViewById(R.id.everyday);

        todayButton.setTypeface(typeface);
        tomorrowButton.setTypeface(typeface);
        everydayButton.setTypeface(typeface);

        todayButton.setOnClickListener(this);
        tomorrowButton.setOnClickListener(this);
        everydayButton.setOnClickListener(this);

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparisons tolerate a null source. With any other or missing value the
                // button does nothing.
                if("nocoin".equals(sourceClass)){
                    startActivity(new Intent(getApplicationContext(),NoCoinScreen.class));
                    finish();
                }else if("loosescreen".equals(sourceClass)){
                    startActivity(new Intent(getApplicationContext(), LooseScreen.class));
                    finish();
                }
            }
        });


        setAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedDayId holds a layout id. Any value other than today or tomorrow,
                // including everyday, schedules the daily reminder.
                if (selectedDayId == R.id.today) {
                    scheduleToday();

                } else if (selectedDayId == R.id.tommorrow) {
                    scheduleTomorrow();
                } else {
                    scheduleEveryDay();
                }
            }
        });

    }



    private void scheduleEveryDay() {
        // Passes this class, the 12-hour time, the day code "eve" and the meridiem. finishAffinity
        // then closes this activity and those below it in the task that share its affinity.
        AlarmScheduler.schedule(getApplicationContext(), LaterScreen.class, hourOfDay, minuteOfHour, "eve" , meridiem);
        finishAffinity();

    }

    private void scheduleToday() {

        // Same call as the daily case but with the day code "today".
        AlarmScheduler.schedule(getApplicationContext(), LaterScreen.class, hourOfDay, minuteOfHour, "today" , meridiem);
        finishAffinity();


    }

    private void scheduleTomorrow() {

        // Same call with the day code "tomm" for tomorrow.
        AlarmScheduler.schedule(getApplicationContext(), LaterScreen.class, hourOfDay, minuteOfHour, "tomm" , meridiem);
        finishAffinity();


    }

    /**
     * Codes 1, 2 and 3 stand for today, tomorrow and every day. The two buttons not named by the
     * code get the unselected background, and any other value changes nothing.
     */
    private void resetOtherDayBackgrounds(int id) {
        switch (id) {
            case 1:
                tomorrowButton.setBackgroundResource(R.drawable.unsel);
                everydayButton.setBackgroundResource(R.drawable.unsel);
                break;
            case 2:
                todayButton.setBackgroundResource(R.drawable.unsel);
                everydayButton.setBackgroundResource(R.drawable.unsel);
                break;
            case 3:
                todayButton.setBackgroundResource(R.drawable.unsel);
                tomorrowButton.setBackgroundResource(R.drawable.unsel);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the three day buttons. It enables and undims the set button, marks
        // the tapped button as selected, clears the other two and records the tapped button's id.
        switch (view.getId()) {
            case R.id.today:
                setAlarmButton.setEnabled(true);
                setAlarmButton.setAlpha(1);
                todayButton.setBackgroundResource(R.drawable.sel);
                resetOtherDayBackgrounds(1);
                selectedDayId = R.id.today;
                break;
            case R.id.tommorrow:
                setAlarmButton.setEnabled(true);
                setAlarmButton.setAlpha(1);
                tomorrowButton.setBackgroundResource(R.drawable.sel);
                resetOtherDayBackgrounds(2);
                selectedDayId = R.id.tommorrow;
                break;
            case R.id.everyday:
                setAlarmButton.setEnabled(true);
                setAlarmButton.setAlpha(1);
                everydayButton.setBackgroundResource(R.drawable.sel);
                resetOtherDayBackgrounds(3);
                selectedDayId = R.id.everyday;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this screen's name to CocoChaseApp.trackEvent when the activity is destroyed.
        CocoChaseApp.trackEvent(this, "LaterScreen");
    }

}
