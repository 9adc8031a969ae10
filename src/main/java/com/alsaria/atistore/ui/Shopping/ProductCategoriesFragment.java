/*
 * Shows one level of the product category tree as a list, loading the children of a parent
 * category from service.Product_Category_List and listing them through MyAdapter. The static level
 * and ParentId are shared by every instance; level is copied into an instance's arguments the
 * first time its view is created, and level 1 requests top-level categories with an empty parent
 * id. Tapping a category that is not last opens another instance of this fragment for it and
 * increments level, while tapping a last category opens ProductListFragment and decrements level.
 * Each new screen gets the category's id and name in its arguments.
 */
package com.alsaria.atistore.ui.Shopping;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.Category;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductCategoriesFragment extends BaseFragment {
    /**
     * Rebuilt around the shared list on every successful response.
     */
    private MyAdapter myListAdapter;
    ArrayList<Category> productCategoryArrayList = new ArrayList<>(10);
    private ListView list;
    /**
     * Depth counter shared by all instances: each tap on a non-last category adds 1 and each tap
     * on a last one subtracts 1. Example: starting at 1, tapping a non-last category makes it 2
     * and the new screen stores 2; tapping a last category there drops it back to 1 as the product
     * list opens.
     */
    public static int level = 1;
    /**
     * Parent id of the current request: 0 at level 1, otherwise the "CategoryId" argument; being
     * static, it keeps whatever value the most recent instance set.
     */
    public static int ParentId = 1;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            init(view);
            list = view.findViewById(R.id.list);
            header(getResources().getString(R.string.categories), true, true);//if has appbar it's true
            // A passed category name replaces the header title set just above; a screen opened
            // without one keeps the categories title.
            if (getArguments().getString("CategoryName") != null) {
                TextView title = view.findViewById(R.id.header_title);
                title.setText(getArguments().getString("CategoryName"));
            }
            // The level this screen was opened at stays in its arguments, so a recreated view
            // reads its own level and not the static one that later screens changed.
            if (!getArguments().containsKey("level"))
                getArguments().putInt("level", level);
            // Level 1 asks for top-level categories; deeper levels use the long "CategoryId"
            // argument cast to int, or 0 when it is missing.
            if (getArguments().getInt("level") == 1)
                ParentId = 0;
            else
                ParentId = (int) getArguments().getLong("CategoryId", 0);

            progressBarShow();
            // A ParentId of 0 is sent as an empty string, which is how the top level is requested.
            service.Product_Category_List((ParentId != 0 ? String.valueOf(ParentId) : ""), 1).enqueue(new Callback<List<Category>>() {
                @Override
                public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                    try {
                        // Cleared before adding so a repeated response replaces the rows instead
                        // of appending to them.
                        productCategoryArrayList.clear();
                        productCategoryArrayList.addAll(response.body());
                        myListAdapter = new MyAdapter(productCategoryArrayList);
                        list.setAdapter(myListAdapter);
                    } catch (Exception ex) {
                        SysLog(ex, null, false, true);
                    } finally {
                        // Runs in finally so the progress bar is dismissed even when reading or
                        // binding the body throws.
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(Call<List<Category>> call, Throwable t) {
                    progressBarDissmiss();
                    SysLog(null, t, true, true);
                }
            });
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }


    /**
     * Backed by the list reference it is given, and uses each row's position as its item id.
     */
    private class MyAdapter extends BaseAdapter {
        ArrayList<Category> productCategories;

        public MyAdapter(ArrayList<Category> productCategories) {
            this.productCategories = productCategories;
        }

        @Override
        public int getCount() {
            return productCategories.size();
        }

        @Override
        public Category getItem(int position) {
            return productCategories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View myView = convertView;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call, so the hidden arrow and click listener set
            // below always belong to this row's own view.
            myView = inflater.inflate(R.layout.item_product_category, parent, false);

            try {
                final Category productCategory = getItem(position);
                TextView category_name = (TextView) myView.findViewById(R.id.category_name);
                ImageView category_icon = (ImageView) myView.findViewById(R.id.category_icon);
                ImageView category_next_level = (ImageView) myView.findViewById(R.id.next_level);
                category_name.setText(productCategory.Name);

                DownloadImageOrGifGlide(productCategory.ImageFilename, category_icon, R.drawable.default_image);

                // A last category shows no next-level arrow, since tapping it opens the product
                // list instead of another level.
                if (productCategory.IsLast) {
                    category_next_level.setVisibility(View.GONE);
                }
                RelativeLayout root = (RelativeLayout) myView.findViewById(R.id.root);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Fragment fragment;
                        // level changes before addFragment, so a new categories screen stores the
                        // updated depth when its view is created; at level 2, tapping a last
                        // category sets level to 1.
                        if (!productCategory.IsLast) {
                            level++;
                            fragment = new ProductCategoriesFragment();
                        } else {
                            fragment = new ProductListFragment();
                            level--;
                        }
                        // The same name goes under two keys: "productListTitleHeader" for
                        // ProductListFragment and "CategoryName" for the header of this fragment.
                        bundle.putLong("CategoryId", productCategory.Id);
                        bundle.putString("productListTitleHeader", productCategory.Name);
                        bundle.putString("CategoryName", productCategory.Name);
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                });
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }

            return myView;
        }
    }

}
