/*
 * Hosts the SOS screen: two tabs, one with the SOS button and one with the SOS list, paged by a
 * ViewPager, plus a back arrow. Dagger supplies the presenter using this fragment as the view, and
 * ButterKnife binds the view fields from the fragment layout. The back arrow chooses where to
 * return by reading the on-shift flag from app preferences.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.sos.sosbutton.SosButtonFragment;
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SosFragment extends BaseFragment implements SosContract.IView {

    private AppPreferences appPreferences;

    @BindView(R.id.sos_tabs)
    TabLayout sosTabLayout;
    @BindView(R.id.sos_pager)
    ViewPager sosPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Inject SosPresenter presenter;

    /**
     * Initialize dagger component.
     */
    @Override protected void initializeDaggerComponent() {
        // The module wraps this fragment as the view, and the network component comes from the
        // application object, so the host activity must already be attached.
        DaggerSosComponent.builder().
                networkComponent(((App)getActivity().getApplication()).getNetworkComponent()).
                sosModule(new SosModule(this)).
                build().inject(this);
    }

    /**
     * This function initialize base fragments views
     */
    @Override protected void initViews() {

        // The child fragment manager keeps the tab fragments owned by this fragment, not by the
        // activity.
        SosFragmentPagerAdapter sosFragmentPagerAdapter = new SosFragmentPagerAdapter(getChildFragmentManager());
        sosPager.setAdapter(sosFragmentPagerAdapter);
        // The tab layout takes its tab count and titles from the adapter's getCount and
        // getPageTitle.
        sosTabLayout.setupWithViewPager(sosPager);

        appPreferences = new AppPreferences(getActivity());

        ivBack.setOnClickListener(v -> {
            // The flag value "1" means the host is a WorkShiftActivity and returns to its root
            // fragment; any other value assumes a WorkActivity and swaps its main fragment. Each
            // cast holds only if the flag matches the actual host.
            if(appPreferences.getText("on_shift").equals("1")) {
                ((WorkShiftActivity) getActivity()).showRootFragment();
            }else{
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        });
    }

    @Override protected int layoutResId() {
        return R.layout.fragment_sos;
    }

    private class SosFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are in tab order, so index 0 names the button tab and index 1 the list tab,
         * matching getItem.
         */
        private final String[] sosTabTitles = new String[] { getString(R.string.sos_tab_button), getString(R.string.sos_tab_list) };

        public SosFragmentPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {

            // Position 0 is the button tab; every other position gives the list, which with a
            // count of two means position 1.
            if (position == 0) {
                return new SosButtonFragment();
            } else {
                return new SosListFragment();
            }
        }

        @Nullable @Override
        public CharSequence getPageTitle(int position) {
            return sosTabTitles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
