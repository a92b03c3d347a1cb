/*
 * Shows the client step of reservation editing and acts as a passive MVP view: button taps go
 * straight to the presenter, and the presenter calls back the View methods to fill in the client
 * card, tags, photos, car type groups and price lists. Other screens are opened with
 * startActivityForResult using request codes the presenter supplies, and every result is passed
 * back to the presenter through onActivityResult. The injected dependencies come from a
 * subcomponent built from the client stored by getInstance. All view lookups use requireView, so
 * the View methods work only while the fragment's view exists.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step1

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.di.providers.ReservationClientProvider
import admin.draveren.me.rw_operator.utils.orDots
import admin.draveren.me.rw_operator.utils.orUnknown
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.photos.ImagesPagerFragment
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeData
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager
import admin.draveren.me.rw_operator.view.reservationedit.car_types_groups.CarTypesGroupsActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.ClientActivity
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesFragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.robertlevonyan.views.chip.Chip

import android.content.Intent

import javax.inject.Inject

/**
 * Each View method looks its widgets up again with findViewById on every call instead of caching
 * them in fields.
 */
class ReservationClientFragment : BaseMvpFragment<ReservationClientContract.View, ReservationClientContract.Presenter>(), ReservationClientContract.View {


    companion object {
        private val TAG = ReservationClientFragment::class.java.simpleName
        private val KEY_EXTRA_CLIENT = "$TAG-KEY_EXTRA_CLIENT"
        /**
         * Milliseconds used by both the fade-in and the fade-out of the collapsible price list and
         * car type group sections.
         */
        const val DURATION_SHOW_HIDE = 300L

        /**
         * This is the only path that sets the arguments initInjects reads; a fragment built with
         * the bare constructor fails there on arguments!!. A null client is stored as-is.
         */
        fun getInstance(client: ClientDto?): ReservationClientFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_EXTRA_CLIENT, client)
            val fragment = ReservationClientFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    @Inject
    lateinit var fragmentAddManager: FragmentAddManager


    /**
     * The cast to ClientDto? lets a null client through, so the subcomponent is built for both
     * editing an existing client and starting empty.
     */
    override fun initInjects() {
        val client = arguments!!.getSerializable(KEY_EXTRA_CLIENT) as ClientDto?
        ReservationClientProvider.getReservationClientSubcomponent(client).inject(this)
    }


    /**
     * Releases the subcomponent held by ReservationClientProvider so that the next getInstance
     * builds a new one for its own client.
     */
    override fun clearInjects() = ReservationClientProvider.clear()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_1, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }


    /**
     * Must run after the view is inflated, since every lookup goes through requireView;
     * onViewCreated calls it once per view creation.
     */
    private fun initListeners() {
        requireView().findViewById<Button>(R.id.buttonNewClient).setOnClickListener {
            presenter.onNewClientClick()
        }
        requireView().findViewById<Button>(R.id.buttonSearch).setOnClickListener {
            presenter.onSearchClientClick()
        }
        requireView().findViewById<Button>(R.id.buttonRecognize).setOnClickListener {
            presenter.onRecognizeClick()
        }
        requireView().findViewById<Button>(R.id.buttonEditClient).setOnClickListener {
            presenter.onEditClientClick()
        }
        // Clearing asks for confirmation first; only the positive button reaches
        // presenter.onClearClick, and the negative button just closes the dialog.
        requireView().findViewById<Button>(R.id.buttonClear).setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.client_confirmation_clear_title))
            builder.setMessage(getString(R.string.client_confirmation_clear_message))
            builder.setPositiveButton(getString(R.string.client_confirmation_clear_positive)) { di, _ ->
                presenter.onClearClick()
                di.dismiss()
            }

            builder.setNegativeButton(getString(R.string.client_confirmation_clear_negative)) { _, _ -> }

            val dialog = builder.create()
            dialog.show()
        }
        requireView().findViewById<FloatingActionButton>(R.id.buttonSave).setOnClickListener {
            presenter.onNextClick()
        }
        requireView().findViewById<FloatingActionButton>(R.id.buttonBack).setOnClickListener {
            presenter.onBackClick()
        }
        requireView().findViewById<ImageButton>(R.id.buttonEditCarTypesGroups).setOnClickListener {
            presenter.onEditCarTypesGroupClick()
        }
        // Tapping a section label toggles it based on the container's current visibility. Because
        // hideViewByHeight sets GONE only when the fade ends, a tap during a fade-out still sees
        // VISIBLE and starts another hide.
        requireView().findViewById<TextView>(R.id.textViewCarGroupsLabel).setOnClickListener {
            if (requireView().findViewById<View>(R.id.containerCarTypesGroups).visibility == View.VISIBLE) {
                hideCarTypesGroups()
            } else {
                showCarTypesGroups()
            }
        }
        requireView().findViewById<TextView>(R.id.textViewPriceList).setOnClickListener {
            if (requireView().findViewById<View>(R.id.containerPriceLists).visibility == View.VISIBLE) {
                hidePriceLists()
            } else {
                showPriceLists()
            }
        }
    }

    /**
     * The arrow on the label points up while the section is open and down while it is closed. The
     * show and hide helpers below keep the label arrow and the container in step.
     */
    private fun showPriceLists() {
        requireView().findViewById<TextView>(R.id.textViewPriceList).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)

        val container = requireView().findViewById<LinearLayout>(R.id.containerPriceLists)
        container.showViewByHeight(DURATION_SHOW_HIDE)
    }

    private fun hidePriceLists() {
        requireView().findViewById<LinearLayout>(R.id.containerPriceLists).hideViewByHeight(DURATION_SHOW_HIDE)
        requireView().findViewById<TextView>(R.id.textViewPriceList).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0)
    }

    private fun showCarTypesGroups() {
        requireView().findViewById<LinearLayout>(R.id.containerCarTypesGroups).showViewByHeight(DURATION_SHOW_HIDE)
        requireView().findViewById<TextView>(R.id.textViewCarGroupsLabel).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
    }

    private fun hideCarTypesGroups() {
        requireView().findViewById<LinearLayout>(R.id.containerCarTypesGroups).hideViewByHeight(DURATION_SHOW_HIDE)
        requireView().findViewById<TextView>(R.id.textViewCarGroupsLabel).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0)
    }

    /**
     * Can be called again for a different client. Each call rebuilds the tag chips and replaces
     * the photo pager, so nothing from the previous client is left behind.
     */
    override fun showClientContent(client: ClientDto, photos: List<PhotoDto>) {
        requireView().findViewById<View>(R.id.contentEmptyClient).visibility = View.GONE
        requireView().findViewById<View>(R.id.contentClient).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textViewClientName).text = client.name
        requireView().findViewById<TextView>(R.id.textViewClientPhone).text = client.phone
        // orDots substitutes a placeholder when the comment is missing, so the comment line is
        // never left blank.
        requireView().findViewById<TextView>(R.id.textViewCommentClient).text = client.comment.orDots(requireContext())
        requireView().findViewById<TextView>(R.id.textViewCarNumber).text = client.vehicle.carNumber
        requireView().findViewById<TextView>(R.id.textViewCarName).text = client.vehicle.label

        // Old chips are removed first; without this, repeated calls would add each client's tags
        // on top of the previous ones.
        requireView().findViewById<ChipGroup>(R.id.chipGroup).removeAllViews()
        // A null tag list and an empty one both hide the chip group; the forEach below then does
        // nothing.
        requireView().findViewById<ChipGroup>(R.id.chipGroup).visibility = if (!client.tags.isNullOrEmpty()) View.VISIBLE else View.GONE
        client.tags?.forEach { tag ->
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.view_tag, null) as Chip
            view.setChipText(tag.body)
            requireView().findViewById<ChipGroup>(R.id.chipGroup).addView(view)
        }

        // The pager is replaced even when photos is empty. The container is just hidden in that
        // case, so the child fragment still exists but is not shown.
        childFragmentManager
                .beginTransaction()
                .replace(requireView().findViewById<FrameLayout>(R.id.contentRecognizedPhotos).id, ImagesPagerFragment.getInstance(photos))
                .commit()

        requireView().findViewById<FrameLayout>(R.id.contentRecognizedPhotos).visibility = if (photos.isNotEmpty()) View.VISIBLE else View.GONE
    }


    /**
     * Shows the empty-client placeholder in place of the client card; the card's texts, chips and
     * pager are left as they were until the next showClientContent.
     */
    override fun showEmptyClientContent() {
        requireView().findViewById<View>(R.id.contentClient).visibility = View.GONE
        requireView().findViewById<View>(R.id.contentEmptyClient).visibility = View.VISIBLE
    }


    override fun setProgressCarTypesGroups(visible: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressBarCarTypesGroups).visibility = if (visible) View.VISIBLE else View.GONE
    }


    override fun setProgressPriceLists(visible: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressBarPriceLists).visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * Rebuilds the price list section from scratch, one label/value row per entry. The row shows
     * the group name on the left and the price list name on the right; a null price_list leaves
     * the value text empty.
     */
    override fun setPriceLists(priceLists: List<PriceListDto>) {
        val container = requireView().findViewById<LinearLayout>(R.id.containerPriceLists)
        container.removeAllViews()
        priceLists.forEach { priceList ->
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.view_label_and_value, null)
            itemView.findViewById<TextView>(R.id.textViewLabel).text = priceList.car_types_group.name
            itemView.findViewById<TextView>(R.id.textViewValue).text = priceList.price_list?.name
            container.addView(itemView)
        }
    }


    /**
     * Like setPriceLists, but both the group and the car type can be null, so orUnknown supplies a
     * fallback text for either side.
     */
    override fun setCarTypesGroups(carTypesGroups: List<CarTypesGroupDto>) {
        val container = requireView().findViewById<LinearLayout>(R.id.containerCarTypesGroups)
        container.removeAllViews()
        carTypesGroups.forEach { carTypesGroup ->
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.view_label_and_value, null)
            itemView.findViewById<TextView>(R.id.textViewLabel).text = carTypesGroup.car_types_group?.name.orUnknown()
            itemView.findViewById<TextView>(R.id.textViewValue).text = carTypesGroup.car_type?.name.orUnknown()
            container.addView(itemView)
        }
    }


    /**
     * The presenter decides when the client step is complete; this only mirrors its decision on
     * the save button, whose tap calls onNextClick.
     */
    override fun setNextEnabledButton(enabled: Boolean) {
        requireView().findViewById<FloatingActionButton>(R.id.buttonSave).isEnabled = enabled
    }


    override fun setEditCarTypesEnabledButton(enabled: Boolean) {
        requireView().findViewById<ImageButton>(R.id.buttonEditCarTypesGroups).isEnabled = enabled
    }


    override fun showWarnServicesWasCleared() {
        showToast(getString(R.string.registration_warn_client_services_cleared))
    }


    /**
     * Passing null to ClientActivity opens it for a new client, while openClientEditScreen passes
     * the current client for editing.
     */
    override fun openNewClientScreen(requestCode: Int) {
        startActivityForResult(ClientActivity.getIntent(requireContext(), null), requestCode)
    }


    override fun openClientEditScreen(requestCode: Int, client: ClientDto) {
        startActivityForResult(ClientActivity.getIntent(requireContext(), client), requestCode)
    }


    /**
     * recognizeData may be null, in which case the search starts without a recognized car number.
     */
    override fun openSearchClientScreen(recognizeData: RecognizeData?, requestCode: Int) {
        startActivityForResult(SearchActivity.getIntent(requireContext(), recognizeData), requestCode)
    }


    override fun openRecognizeCarNumberScreen(requestCode: Int) {
        startActivityForResult(RecognizeNumberActivity.getIntent(requireContext()), requestCode)
    }


    override fun openEditCarTypesGroups(client: ClientDto, requestCode: Int) {
        val intent = CarTypesGroupsActivity.getIntent(requireContext(), client)
        startActivityForResult(intent, requestCode)
    }


    /**
     * Moves on to the services step through the injected FragmentAddManager, passing the chosen
     * client and the price lists the presenter resolved for it.
     */
    override fun openNextScreen(client: ClientDto, priceLists: ArrayList<PriceListDto>) {
        fragmentAddManager.addFragment(ReservationServicesFragment.getInstance(client, priceLists), true)
    }


    /**
     * Leaves the step the same way the system back button does, so the host activity's own back
     * handling applies.
     */
    override fun onBack() {
        requireActivity().onBackPressed()
    }


    /**
     * exit is part of the view contract but has no meaning inside a fragment; calling it throws a
     * RuntimeException at once.
     */
    override fun exit() = throw RuntimeException("exit() not supported in the fragments")


    /**
     * Fades the view out without changing its size; translationY is animated to 0, so it stays
     * where it is. The listener sets GONE only once the fade ends, so the layout collapses at that
     * point rather than at the start.
     */
    private fun View.hideViewByHeight(duration: Long) {
        animate()
                .setDuration(duration)
                .translationY(0F)
                .alpha(0F)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        visibility = View.GONE
                    }
                })
    }


    /**
     * The view is made visible at alpha 0 before fading in, so it takes its space at once and then
     * appears. setListener(null) is needed because a ViewPropertyAnimator keeps its listener
     * between animations; without it, the GONE listener left by a hide would fire at the end of
     * this show and collapse the section again.
     */
    private fun View.showViewByHeight(duration: Long) {
        visibility = View.VISIBLE
        alpha = 0F
        animate()
                .setDuration(duration)
                .translationY(0F)
                .alpha(1F)
                .setListener(null)
    }


    /**
     * The fragment does not interpret results itself. The presenter matches requestCode against
     * the codes it gave to the open methods, and it also sees the cancelled ones.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onResult(requestCode, resultCode, data)
    }


}
