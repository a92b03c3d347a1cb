/*
 * Represents one reservation as a calendar event. The constructor flattens the nested car into its
 * make name, model name and tag, and passes them to ReservationDto with the times, status and
 * payment flags. Start and end clock times are derived from time_start and time_end and cached.
 * setStartTime swaps the start date and clears its cache, so the next read recomputes.
 */
package admin.draveren.me.rw_operator.data.dto

import admin.draveren.me.rw_operator.view.main.control_panel.Time
import java.io.Serializable
import java.util.Date

class ReservationEvent(
    val allDay: Boolean,
    val attached_services: List<AttachedService>,
    val car: Car,
    channel: ChannelDto,
    val className: String,
    comments: String?,
    val end: String,
    val full_duration: Int,
    val fully_paid: Boolean,
    id: Long,
    val service_location_lane_id: Long,
    val should_print_fiscal_check_for_kkmserver: Boolean,
    should_print_fiscal_check_for_module_kassa: Boolean,
    val start: String,
    status: ReservationDto.Status?,
    var time_end: Date,
    var time_start: Date,
    val type: String,
    price: String?,
    servicesFinishedAt: Date?
) : ReservationDto(
    id,
    time_start,
    time_end,
    car.car_make.name,
    car.car_model.name,
    car.tag,
    status,
    comments,
    fully_paid,
    should_print_fiscal_check_for_module_kassa, price, servicesFinishedAt,
    null, channel
), Serializable {

    // Lazily computed from time_start / time_end
    private var startTimeCache: Time? = null
    private var endTimeCache: Time? = null

    /**
     * Title is the base class's carInfo. The subtitle is the contractor name, which may be null.
     */
    val title get() = carInfo

    val subtitle get() = car.contractor.name

    /**
     * Builds a Time from time_start only on the first read, then returns the cached value until
     * setStartTime clears it.
     */
    val startTime: Time
        get() {
            if (startTimeCache == null) {
                startTimeCache = time_start.getTimeFromDate()
            }
            return startTimeCache!!
        }

    val endTime: Time
        get() {
            if (endTimeCache == null) {
                endTimeCache = time_end.getTimeFromDate()
            }
            return endTimeCache!!
        }

    fun setStartTime(time: Date) {
        time_start = time
        startTimeCache = null
    }

    /**
     * The nested types mirror the car, contractor and attached-service objects inside an event.
     * All are Serializable, so the whole event can be serialized.
     */
    data class AttachedService(
        val count: Int,
        val id: Long,
        val name: String
    ) : Serializable

    data class Car(
        val car_make: IdNameModelDto,
        val car_model: IdNameModelDto,
        val contractor: Contractor,
        val id: Long,
        val tag: String?
    ) : Serializable

    data class Contractor(
        val id: Long,
        val name: String?,
        val phone: String?
    ) : Serializable
}
