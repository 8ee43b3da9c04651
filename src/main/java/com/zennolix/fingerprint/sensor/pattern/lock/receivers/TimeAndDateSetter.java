/*
 * Writes the current local time as 24-hour HH:mm, and the date as weekday, day and month name,
 * into two TextViews; nothing happens unless both views are non-null.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.receivers;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class TimeAndDateSetter
{
  private String[] days = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
  private String[] months = { 
    "January", "February", "March", "April", "May", "June", "July", 
    "August", "September", "October", "November", "December" };
  private TextView tvDate;
  private TextView tvTime;
  
  public TimeAndDateSetter(TextView timeView, TextView dateView)
  {
    this.tvTime = timeView;
    this.tvDate = dateView;
  }
  
  public void setTimeAndDate()
  {
    if ((this.tvTime != null) && (this.tvDate != null))
    {
      Calendar calendar = Calendar.getInstance(Locale.getDefault());

      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      // DAY_OF_WEEK runs from 1 for Sunday, hence the minus one; MONTH is already zero-based, so
      // it indexes months directly.
      String currentDay = this.days[(calendar.get(Calendar.DAY_OF_WEEK) - 1)];
      int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
      String monthName = this.months[calendar.get(Calendar.MONTH)];
      String timeString = "";
      // Hours and minutes below ten get a leading zero, e.g. 9:05 becomes 09:05, and the date then
      // reads like Mon, 3 June.
      if (hour < 10) { timeString += "0"; }
      timeString +=  hour + ":";
      if (minute < 10) { timeString += "0"; }
      timeString += minute;
      String dateString = currentDay + ", " + dayOfMonth + " " + monthName;
      this.tvTime.setText(timeString);
      this.tvDate.setText(dateString);
    }
  }
}
