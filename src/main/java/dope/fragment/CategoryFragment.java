package dope.fragment;

/** The wallpapers of the category in the arguments "cid" and "cname", as TabFragment lists them. */
public class CategoryFragment extends TabFragment {
}
