/*
 * A screen that injects a DocumentsPresenter, asks it to load the driver's documents once its
 * views exist, and renders the result. The presenter calls showDocuments with the loaded list,
 * which is filtered into documentList before the adapter is notified. Back navigation comes from
 * two controls: ivBack, and the tv_back click that DocumentsFragment_ViewBinding attaches to
 * onBackPressed.
 */
package com.dorlato.driver.screen.workscreen.profile.documents;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.profile.WorkerDocument;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workscreen.profile.documents.di.DaggerDocumentsComponent;
import com.dorlato.driver.screen.workscreen.profile.documents.di.DocumentsModule;
import com.dorlato.driver.screen.workscreen.profile.documents.list.DocumentListAdapter;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DocumentsFragment extends BaseFragment implements DocumentsContract.IView {

    @Inject
    DocumentsPresenter presenter;

    @BindView(R.id.rv_document_list)
    RecyclerView rvDocumentList;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Given to DocumentListAdapter in initViews and later filled by showDocuments, after which the
     * adapter is notified.
     */
    private final List<WorkerDocument> documentList = new ArrayList<>();
    private DocumentListAdapter adapter;

    @Override
    protected void initializeDaggerComponent() {
        // The network component comes from the App, and DocumentsModule binds this fragment as the
        // view, so the presenter's callbacks come back here.
        DaggerDocumentsComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .documentsModule(new DocumentsModule(this))
                .build()
                .inject(this);
    }


    @Override
    protected int layoutResId() {
        return R.layout.fragment_documents;
    }


    @Override
    protected void initViews() {
        ivBack.setOnClickListener(v -> {
            getActivity().onBackPressed();
            WorkShiftActivity.shownFragment = "ftProfile";
        });

        // The adapter must be attached before the load starts, because showDocuments calls
        // adapter.notifyDataSetChanged.
        adapter = new DocumentListAdapter(getActivity(), documentList);
        rvDocumentList.setAdapter(adapter);

        // initWorker comes first because it stores the activity and current driver that
        // loadWorkerPhotos passes to the repository.
        presenter.initWorker(getActivity());
        presenter.loadWorkerPhotos();
    }

    @Override
    public void showDocuments(List<WorkerDocument> workerDocuments) {
        for (WorkerDocument workerDocument : workerDocuments) {
            // Documents whose URL list is empty are skipped; for example, if three documents
            // arrive and one has no URLs, two are added.
            if (!workerDocument.getUrlList().isEmpty()) {
                documentList.add(workerDocument);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_back)
    void onBackPressed() {
        // When the fragment is detached, getActivity() returns null and the click does nothing;
        // any host that is not a WorkShiftActivity is cast to WorkActivity.
        if (getActivity() != null) {
            if (getActivity() instanceof WorkShiftActivity) {
                ((WorkShiftActivity) getActivity()).showRootFragment();
            } else {
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        }
    }
}
