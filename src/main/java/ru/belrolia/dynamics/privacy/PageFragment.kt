/*
 * Shows one web page inside a fragment. newInstance stores the page number in the arguments,
 * onCreate reads it back into mPage, and onCreateView uses it to pick a URL from the gdpr data of
 * the stored handshake. Page 0 gets the privacy URL and every other number gets the cookie URL.
 */
package ru.belrolia.dynamics.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.prefs.UserAppPreference

class PageFragment : Fragment() {
    private var mPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mPage stays 0, so a fragment made with the plain constructor shows
        // the privacy page.
        if (arguments != null) mPage = requireArguments().getInt(ARG_PAGE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_web_view, container, false)
        val handshake = UserAppPreference.getInstance()!!.handshake
        // If no handshake is stored, nothing is loaded and the inflated layout is returned as it
        // is, with the progress bar left as the layout sets it.
        if (handshake != null) {
            val progressBar = view.findViewById<View>(R.id.progressBar)
            progressBar?.visibility = View.VISIBLE
            val webView = view.findViewById<WebView>(R.id.webView)
            webView.settings.javaScriptEnabled = true
            // The client hides the progress bar once a page finishes loading; the ?. skips the
            // hide when the layout has no progressBar.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    progressBar?.visibility = View.GONE
                }
            }
            val url = if (mPage == 0) handshake.gdpr.privacy else handshake.gdpr.cookie
            webView.loadUrl(url)
        }
        return view
    }

    companion object {
        /**
         * The argument key for the page number this fragment represents.
         */
        const val ARG_PAGE = "ARG_PAGE"

        /**
         * Returns a new instance of this fragment for the given page number.
         */
        fun newInstance(page: Int): PageFragment {
            val args = Bundle()
            args.putInt(ARG_PAGE, page)
            val fragment = PageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
