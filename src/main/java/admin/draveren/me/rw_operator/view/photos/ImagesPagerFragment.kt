/*
 * Shows a list of photos in a swipeable pager with dot indicators. The photos travel through the
 * fragment's arguments: getInstance stores a serializable copy, and onViewCreated reads it back
 * and builds the adapter. initView then attaches the adapter to the pager, links the dots and
 * hands over the data.
 */
package admin.draveren.me.rw_operator.view.photos

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.view.base.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_images_adapter.view.*

class ImagesPagerFragment: BaseFragment() {

    // __________________________________ static ______________________________________

    companion object {
        private val TAG = ImagesPagerFragment::class.java.simpleName

        private val KEY_PHOTOS = "$TAG-KEY_PHOTOS"

        fun getInstance(photos: List<PhotoDto>): ImagesPagerFragment {
            return ImagesPagerFragment().also {
                it.arguments = Bundle().apply {
                    // Copying into an ArrayList gives putSerializable a Serializable value and
                    // detaches the stored list from later changes to the caller's list.
                    putSerializable(KEY_PHOTOS, ArrayList<PhotoDto>(photos))
                }
            }
        }
    }

    // __________________________________ fields ______________________________________

    private lateinit var imagePagerAdapter: ImagePagerAdapter

    private lateinit var photos: List<PhotoDto>

    // __________________________________ methods ______________________________________

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images_adapter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments exist only when the fragment is built through getInstance; any other
        // construction throws here.
        photos = arguments!!.getSerializable(KEY_PHOTOS) as List<PhotoDto>

        imagePagerAdapter = ImagePagerAdapter(requireContext())

        initView()
    }

    //________________________________ init ___________________________
    private fun initView() {
        // The dots are linked with auto-refresh on, so they follow the adapter even though setData
        // is called after this wiring.
        view!!.imagesViewPager.adapter = imagePagerAdapter
        view!!.tabDots.setupWithViewPager(view!!.imagesViewPager, true)
        imagePagerAdapter.setData(photos)
    }

}
