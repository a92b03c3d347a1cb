/*
 * Pairs a list of TextViews with a list of ReservationEvents in one Serializable holder. Both
 * lists start empty, and the add methods append to them.
 */
package admin.draveren.me.rw_operator.view.main.control_panel;

import admin.draveren.me.rw_operator.data.dto.ReservationEvent;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class Sticker implements Serializable {
    private ArrayList<TextView> view;
    private ArrayList<ReservationEvent> schedules;

    public Sticker(){
        view = new ArrayList<>();
        schedules = new ArrayList<>();
    }

    public void addTextView (TextView tw){view.add(tw);}
    public void addSchedule (ReservationEvent res){schedules.add(res);}

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this Sticker.
     */
    public ArrayList<TextView> getView() {
        return view;
    }

    public ArrayList<ReservationEvent> getSchedules() {
        return schedules;
    }
}
