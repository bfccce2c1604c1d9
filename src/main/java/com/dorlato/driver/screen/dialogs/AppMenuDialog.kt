/*
 * Presents the menu items as a bottom sheet list with a transparent container. setupDialog
 * inflates the layout, handles the back key, adds a divider decoration and fills the adapter. The
 * show listener set in onCreateDialog then resizes the sheet to nine tenths of the screen height
 * and expands it fully. The adapter reports item clicks back here, and they are passed on to
 * MenuClickedListener after the sheet is dismissed. The avatar string is fetched from the same
 * listener whenever the adapter asks for it.
 */
package com.dorlato.driver.screen.dialogs

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.app.MenuItem
import com.dorlato.driver.screen.dialogs.list.AppMenuAdapter

class AppMenuDialog() : BottomSheetDialogFragment() {
    /**
     * Starts empty, so an instance made with the no-argument constructor shows an empty list.
     */
    private var itemList: List<MenuItem> = listOf()
    private var listener: MenuClickedListener? = null


    private lateinit var root: View

    interface MenuClickedListener {
        fun onItemSelected(item: MenuItem)
        fun getProfileAvatar(): String?
    }

    constructor(itemList: List<MenuItem>, listener: MenuClickedListener) : this() {
        this.listener = listener
        this.itemList = itemList
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_app_menu, null)
        dialog.setContentView(root)

        // The bottom sheet container is the parent of the content view
        val parent = root.parent as View

        // Make the bottom sheet container background transparent
        parent.setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))

        // Acts only on ACTION_UP, so one back press dismisses once. When the dialog is not
        // cancelable it returns false and leaves the key to default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.action == KeyEvent.ACTION_UP
                    && isCancelable)  {
                dismiss()
                true
            } else false
        }

        val menuAdapter = AppMenuAdapter(object : AppMenuAdapter.AppMenuListener {

            // The sheet is dismissed before the listener runs, so a dialog the listener opens is
            // not covered by this sheet.
            override fun onItemClick(item: MenuItem) {
                dismiss()
                listener?.onItemSelected(item)
            }

            // Read from the listener on each access, so it is null when no listener was given.
            override val profileAvatar: String?
                get() = listener?.getProfileAvatar()
        })

        // Draws two strips for each child except the last. One is a horizontal strip under the
        // child, inset by space_small_l on both sides. The other is a vertical strip on the
        // child's right edge, as wide as the divider's intrinsic height. With 0 or 1 children
        // nothing is drawn.
        root.findViewById<RecyclerView>(R.id.rv_menu_list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView) {
                val divider: Drawable? =
                        ContextCompat.getDrawable(parent.context, R.drawable.divider)
                if (divider != null) {
                    val left: Int =
                            parent.paddingLeft + resources.getDimensionPixelSize(R.dimen.space_small_l)
                    val right: Int =
                            parent.width - parent.paddingRight - resources.getDimensionPixelSize(R.dimen.space_small_l)
                    for (i in 0 until parent.childCount - 1) {
                        val child: View = parent.getChildAt(i)
                        val top: Int = child.bottom
                        val bottom: Int = top + divider.intrinsicHeight
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(c)
                        divider.setBounds(
                                child.right,
                                child.top,
                                child.right + divider.intrinsicHeight,
                                child.bottom
                        )
                        divider.draw(c)
                    }
                }
            }
        })

        root.findViewById<RecyclerView>(R.id.rv_menu_list).apply {
            adapter = menuAdapter
        }

        // Called after the adapter is attached to the RecyclerView, so the items bind right away.
        menuAdapter.setItems(itemList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The design_bottom_sheet container can be looked up here, once the dialog is shown; the
        // !! throws if it is absent.
        dialog.setOnShowListener {
            val dia = it as BottomSheetDialog
            val bottomSheet = dia.findViewById<FrameLayout>(com.dorlato.driver.R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            setupFullHeight(bottomSheet)
            // With skipCollapsed on, dragging the sheet down hides it instead of stopping at the
            // collapsed height.
            behaviour.skipCollapsed = true
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Uses integer division. For example, with 2000 px: 2000 - 2000 / 10 = 1800, which leaves
        // the top tenth of the screen uncovered.
        val height = displayMetrics.heightPixels - displayMetrics.heightPixels / HEIGHT_PERCENT_OFFSET_TOP
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = height
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        /**
         * Used as a divisor rather than a percentage: 10 removes one tenth of the height.
         */
        const val HEIGHT_PERCENT_OFFSET_TOP = 10
    }
}
