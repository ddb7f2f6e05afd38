/*
 * Shows a PDF either from a raw resource or from a file path passed in the fragment arguments, and
 * lets the user share the path-based file through a chooser. The companion factories store the
 * resource id or path, plus an optional toolbar title, in the arguments. onCreate reads the title,
 * and onViewCreated picks the source. Any load error logs, shows a toast and finishes the host
 * activity. Sharing copies the file into a private directory, which onDestroy empties.
 */
package com.sysalio.driversguide.ui.home.pdf

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RawRes
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import app.databinding.PdfViewBinding
import app.ui.base.BaseToolbarFragment
import app.ui.screens.ToolbarViewModel
import com.mini.driversguide.usa.R
import java.io.File
import timber.log.Timber

class PdfViewerFragment : BaseToolbarFragment() {

    private lateinit var binding: PdfViewBinding
    /**
     * Set in onCreate from the arguments, falling back to the manuals string; createViewModel
     * reads it, so onCreate must have run first or the lateinit access throws.
     */
    private lateinit var toolbarTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        toolbarTitle = arguments?.getString(ARGUMENT_TOOLBAR_TITLE) ?: getString(R.string.pdf_manuals)
    }

    override fun createViewModel(): ToolbarViewModel = ToolbarViewModel(requireContext(), toolbarTitle)

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onViewCreated reads binding, which is only assigned here.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_viewer, container, false)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            // -1 means no resource id was stored, which is the case for instances made by
            // newInstanceForPath, so the path branch runs.
            val resId = getInt(ARGUMENT_PDF_RES_ID, -1)
            if (resId == -1) {
                arguments?.getString(ARGUMENT_PDF_PATH)?.let { pdfPath ->
                    val fileUri = Uri.parse(pdfPath)
                    val file = File(fileUri.path ?: "pdfPathError")
                    binding.pdfView.fromFile(file)
                        .enableSwipe(true)
                        .enableDoubletap(true)
                        .enableAntialiasing(true)
                        .onError { onPdfLoadError(it) }
                        .load()
                }
            } else {
                // Resource-based PDFs report load errors through onResourceLoadError, which does
                // the same as the path error handler.
                val inputStream = resources.openRawResource(resId)
                binding.pdfView.fromStream(inputStream)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .enableAntialiasing(true)
                    .onError { onResourceLoadError(it) }
                    .load()
            }
        }
    }

    override fun shouldShowHomeAsUp(): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_pdf_viewer, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_share_pdf -> {
                sharePdf()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only acts when a path argument exists, so for resource-based instances the share item does
     * nothing. The source file is copied under its last path segment into the sharing directory,
     * replacing any earlier copy of the same name: "/data/x/guide.pdf" becomes
     * "sharing/guide.pdf". The copy is then exposed through a content URI.
     */
    fun sharePdf() {
        arguments?.getString(ARGUMENT_PDF_PATH)?.let {
            // Copy the PDF into the sharing directory and share the copy.
            val sourceFilePath = it
            val sharingFile = File(getSharingDirectory(), sourceFilePath.split("/").last())

            val file = File(sourceFilePath).copyTo(sharingFile, true)
            // FileProvider needs a provider declared with the package name as its authority and a
            // path config covering the sharing directory, or getUriForFile throws
            // IllegalArgumentException.
            val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName, file)

            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "application/pdf"
            }

            val shareIntent = Intent.createChooser(sendIntent, "Share PDF").apply {
                // The read grant lets the chosen app open the content URI without holding file
                // permissions itself.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(shareIntent)
        }
    }

    /**
     * Lives under the app's internal files and is created on first use; a single mkdir is enough
     * because filesDir already exists.
     */
    private fun getSharingDirectory() =
        File(requireContext().filesDir, SHARING_DIR).also { if (!it.exists()) it.mkdir() }

    private fun onPdfLoadError(e: Throwable) {
        Timber.e(e)
        showErrorToast()
        closeHostActivity()
    }

    private fun onResourceLoadError(e: Throwable) {
        Timber.e(e)
        showErrorToast()
        closeHostActivity()
    }

    private fun showErrorToast() {
        Toast.makeText(context, R.string.pdf_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Finishing the activity also removes this fragment, so a failed load closes the viewer
     * instead of leaving it empty.
     */
    fun closeHostActivity() {
        activity?.finish()
    }

    override fun onDestroy() {
        // Deletes every file in the sharing directory so copies made by sharePdf do not pile up; a
        // null listing is skipped, and the directory itself is kept or created if absent.
        getSharingDirectory().listFiles()?.let { files ->
            for (file in files) {
                file.delete()
            }
        }
        super.onDestroy()
    }

    companion object {
        private const val ARGUMENT_PDF_RES_ID = "PdfViewFragment.pdfResId"
        private const val ARGUMENT_TOOLBAR_TITLE = "PdfViewFragment.toolbarTitle"
        private const val ARGUMENT_PDF_PATH = "PdfViewFragment.pdfPath"
        private const val SHARING_DIR = "sharing"

        /**
         * A null title is stored as is and replaced by the manuals string in onCreate.
         */
        fun newInstanceForResource(@RawRes resId: Int, toolbarTitle: String?): BaseToolbarFragment =
            PdfViewerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_PDF_RES_ID, resId)
                    putString(ARGUMENT_TOOLBAR_TITLE, toolbarTitle)
                }
            }

        /**
         * A null path leaves nothing to load or share, because both onViewCreated and sharePdf
         * skip a missing path string.
         */
        fun newInstanceForPath(pdfPath: String?, toolbarTitle: String?): BaseToolbarFragment =
            PdfViewerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_PDF_PATH, pdfPath)
                    putString(ARGUMENT_TOOLBAR_TITLE, toolbarTitle)
                }
            }
    }
}
