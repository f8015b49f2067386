/*
 * Lists the works linked to one category and opens a work's detail screen when its row is tapped.
 * onCreateView reads the category's exhibit links, fetches each linked exhibit by code, and fills
 * two lists in step: exhibitTables, kept by the fragment, and names, given to the adapter. The tap
 * handler uses the row position directly as an index into exhibitTables.
 */
package jp.co.quarenia.musenavi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.activity.WorksDetailActivity;
import jp.co.quarenia.musenavi.dao.CategoryExhibitDAO;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.entity.CategoryExhibitTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;

/**
 * 作品リスト. Lists the names of a category's works in sort order; a tap opens the work's detail.
 */
public class WorksFragment extends BaseFragment {
    private String categoryId;
    /**
     * Row i of the list shows the name of entry i here.
     */
    private final List<ExhibitTable> exhibitTables = new ArrayList<>();

    public WorksFragment() {
        super();
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_works, container, false);

        List<String> names = new ArrayList<>();
        List<CategoryExhibitTable> categoryExhibitTables = CategoryExhibitDAO.selectCategory(getContext(), categoryId);
        if (categoryExhibitTables != null) {
            for (CategoryExhibitTable categoryExhibitTable : categoryExhibitTables) {
                ExhibitTable exhibitTable = ExhibitDAO.selectByCode(getContext(), categoryExhibitTable.getExhibit_id());
                // A link whose exhibit is not found is left out of both lists together, so row
                // positions still match exhibitTables.
                if (exhibitTable != null) {
                    exhibitTables.add(exhibitTable);
                    names.add(exhibitTable.getName());
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExhibitTable exhibitTable = exhibitTables.get(position);
                Intent intent = new Intent(getContext(), WorksDetailActivity.getClass(exhibitTable));
                // The work reaches the detail screen through a static setter called before
                // startActivity, not through the intent; getClass picks the activity class for
                // each work.
                WorksDetailActivity.setExhibitTable(exhibitTable);
                startActivity(intent);
            }
        });
        return listView;
    }
}
