/*
 * Wraps the activity_base layout so callers reach each widget in it through a typed final field
 * instead of repeated lookups. Callers either inflate the layout with one of the two inflate
 * methods or pass an already inflated root to bind, and both paths end in bind. bind looks up
 * every required child id in a fixed order and hands the results to the private constructor, so a
 * binding object exists only when every view was found. If any lookup comes back null, bind stops
 * at that id and throws a NullPointerException that names the resource. The root must be a
 * ConstraintLayout, because bind casts it before building the object, and getRoot returns that
 * same root.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welnofen.sportcarmeterdashboard.racingcarwatchface.R;
import welnofen.sportcarmeterdashboard.racingcarwatchface.customviews.CarDashBoardWatchView;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds only view references, assigned once in the private constructor and never reassigned, so
 * one instance stays tied to the single view tree it was bound from. Implementing ViewBinding is
 * what lets code that expects any binding call getRoot on it without knowing this class.
 */
public final class ActivityBaseBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot. Its type is ConstraintLayout because bind
     * casts the incoming root to that class, so a layout whose top element is anything else fails
     * with a ClassCastException before this field is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnCheck;

    @NonNull
    public final ImageView buyPremium;

    /**
     * Declared as plain View, so only View methods are available on it unless the caller casts.
     */
    @NonNull
    public final View cdivider;

    @NonNull
    public final ImageView compBack;

    /**
     * Typed as the Material Components card class, so card-specific setters such as corner radius
     * or stroke can be called on it directly.
     */
    @NonNull
    public final MaterialCardView cvAdText;

    /**
     * A ConstraintLayout child, distinct from the root, found under the cvComplication id.
     */
    @NonNull
    public final ConstraintLayout cvComplication;

    @NonNull
    public final LinearLayout cvSelector;

    @NonNull
    public final ConstraintLayout cvShortcuts;

    @NonNull
    public final View divider;

    /**
     * android.widget.Switch from the platform, not an appcompat or Material switch; its checked
     * state is read and changed through the CompoundButton methods it inherits.
     */
    @NonNull
    public final Switch enableComplication;

    /**
     * Same platform Switch type as enableComplication; the two are independent views with separate
     * checked states.
     */
    @NonNull
    public final Switch enableShortcuts;

    /**
     * Found under the resource id fl_native_small_placeholder; the field name is the camel-cased
     * form of that id.
     */
    @NonNull
    public final FrameLayout flNativeSmallPlaceholder;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final ImageView iv3;

    @NonNull
    public final ImageView iv4;

    @NonNull
    public final ImageView ivAnalogSelection;

    @NonNull
    public final ImageView ivBL;

    @NonNull
    public final ImageView ivBR;

    @NonNull
    public final ImageView ivC1;

    @NonNull
    public final ImageView ivC2;

    @NonNull
    public final ImageView ivC3;

    @NonNull
    public final ImageView ivCBL;

    @NonNull
    public final ImageView ivCDisableView;

    @NonNull
    public final ImageView ivCTL;

    @NonNull
    public final ImageView ivCTR;

    @NonNull
    public final ImageView ivCTop;

    @NonNull
    public final ImageView ivComplicationPre;

    @NonNull
    public final ImageView ivDigitalSelection;

    @NonNull
    public final ImageView ivDisableView;

    /**
     * Typed ProgressBar even though its name starts with iv, so ImageView methods such as
     * setImageResource do not exist on it.
     */
    @NonNull
    public final ProgressBar ivProgress;

    @NonNull
    public final ImageView ivShoBtnPre;

    @NonNull
    public final ImageView ivTL;

    @NonNull
    public final ImageView ivTR;

    @NonNull
    public final ImageView ivTop;

    /**
     * Typed FrameLayout and found under the id ll_Analog; the field type follows the layout
     * element, not the ll prefix.
     */
    @NonNull
    public final FrameLayout llAnalog;

    @NonNull
    public final LinearLayout llAnalogComplication;

    @NonNull
    public final LinearLayout llBltConnect;

    @NonNull
    public final LinearLayout llBtnContainer;

    @NonNull
    public final LinearLayout llCompAndShortcut;

    @NonNull
    public final LinearLayout llComplication;

    @NonNull
    public final LinearLayout llComplicationScreen;

    @NonNull
    public final LinearLayout llConnectToWear;

    /**
     * Another FrameLayout despite the ll prefix, looked up under llConnectivityActions.
     */
    @NonNull
    public final FrameLayout llConnectivityActions;

    /**
     * FrameLayout found under the id ll_Digital.
     */
    @NonNull
    public final FrameLayout llDigital;

    @NonNull
    public final LinearLayout llDigitalComplication;

    @NonNull
    public final LinearLayout llInstallApp;

    @NonNull
    public final LinearLayout llMainActivity;

    /**
     * FrameLayout found under llMainTextLayout.
     */
    @NonNull
    public final FrameLayout llMainTextLayout;

    @NonNull
    public final LinearLayout llMoreAppAds;

    @NonNull
    public final LinearLayout llShortcut;

    @NonNull
    public final LinearLayout llShortcutScreen;

    @NonNull
    public final LinearLayout llToolShortcut;

    @NonNull
    public final LinearLayout llToolbarComplication;

    /**
     * ConstraintLayout found under the id ll_Top_View.
     */
    @NonNull
    public final ConstraintLayout llTopView;

    /**
     * ConstraintLayout found under the id ll_Topc_View; it is a separate view from llTopView.
     */
    @NonNull
    public final ConstraintLayout llTopcView;

    /**
     * The androidx.appcompat Toolbar class, which an AppCompatActivity can install as its action
     * bar; it is a different view from the toolbar field further down, which is a LinearLayout.
     */
    @NonNull
    public final Toolbar mainToolbar;

    @NonNull
    public final ImageView more;

    /**
     * Typed as this app's CarDashBoardWatchView, so the element under the preview id must be that
     * class or a subclass or the lookup in bind fails with a ClassCastException.
     */
    @NonNull
    public final CarDashBoardWatchView preview;

    @NonNull
    public final TextView remoteInstall;

    /**
     * A RecyclerView shows no items until a caller gives it an adapter and a layout manager; this
     * binding only holds the reference.
     */
    @NonNull
    public final RecyclerView rvBg;

    /**
     * Second RecyclerView, independent of rvBg, with its own adapter and layout manager to be set
     * by callers.
     */
    @NonNull
    public final RecyclerView rvMoreApp;

    @NonNull
    public final ImageView send;

    @NonNull
    public final LinearLayout sendComplication;

    @NonNull
    public final LinearLayout sendShortcut;

    @NonNull
    public final ImageView shortBack;

    /**
     * The sp-prefixed fields pair TextViews with RelativeLayouts; each one is found under the id
     * that matches its field name exactly.
     */
    @NonNull
    public final TextView spBLCategories;

    @NonNull
    public final RelativeLayout spBLView;

    @NonNull
    public final TextView spBRCategories;

    @NonNull
    public final RelativeLayout spBRView;

    @NonNull
    public final TextView spCBLCategories;

    @NonNull
    public final RelativeLayout spCBLView;

    @NonNull
    public final TextView spCTLCategories;

    /**
     * Found under the spCTRView id; its neighbours in this group are spCTLCategories and
     * spCTopCategories, each bound under its own id.
     */
    @NonNull
    public final RelativeLayout spCTRView;

    @NonNull
    public final TextView spCTopCategories;

    @NonNull
    public final RelativeLayout spCTopView;

    /**
     * RelativeLayout found under spTLCView, separate from spTLView below.
     */
    @NonNull
    public final RelativeLayout spTLCView;

    @NonNull
    public final TextView spTLCategories;

    @NonNull
    public final RelativeLayout spTLView;

    /**
     * spTRCCategory and spTRCategory are two distinct TextViews bound from two different ids.
     */
    @NonNull
    public final TextView spTRCCategory;

    @NonNull
    public final TextView spTRCategory;

    @NonNull
    public final RelativeLayout spTRView;

    /**
     * Typed ImageView, so text setters do not apply to it.
     */
    @NonNull
    public final ImageView title;

    /**
     * A LinearLayout found under the toolbar id, not a Toolbar widget; the appcompat Toolbar is
     * mainToolbar.
     */
    @NonNull
    public final LinearLayout toolbar;

    /**
     * TextView found under the id tv_navads.
     */
    @NonNull
    public final TextView tvNavads;

    @NonNull
    public final TextView txt1;

    @NonNull
    public final TextView txt2;

    @NonNull
    public final TextView txtAdText;

    @NonNull
    public final TextView txtAnalog;

    @NonNull
    public final TextView txtBLTitle;

    @NonNull
    public final TextView txtBRTitle;

    @NonNull
    public final TextView txtCBLTitle;

    @NonNull
    public final TextView txtCTRTitle;

    @NonNull
    public final TextView txtCTopTitle;

    @NonNull
    public final TextView txtDigital;

    @NonNull
    public final TextView txtMainText;

    @NonNull
    public final TextView txtTLCTitle;

    @NonNull
    public final TextView txtTLTitle;

    @NonNull
    public final TextView txtTRTitle;

    @NonNull
    public final TextView txtc1;

    @NonNull
    public final TextView txtc2;

    /**
     * The last view bind looks up before it builds the binding.
     */
    @NonNull
    public final FrameLayout watchView;

    /**
     * Private, so bind is the only way to create an instance and every argument has already passed
     * its null check. Many parameters share a type, so two swapped ImageView or TextView arguments
     * would still compile but would wire the wrong widget to a field; keep this list and the call
     * at the end of bind in the same order.
     */
    private ActivityBaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnCheck, @NonNull ImageView buyPremium, @NonNull View cdivider,
            @NonNull ImageView compBack, @NonNull MaterialCardView cvAdText,
            @NonNull ConstraintLayout cvComplication, @NonNull LinearLayout cvSelector,
            @NonNull ConstraintLayout cvShortcuts, @NonNull View divider,
            @NonNull Switch enableComplication, @NonNull Switch enableShortcuts,
            @NonNull FrameLayout flNativeSmallPlaceholder, @NonNull ImageView iv1,
            @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
            @NonNull ImageView ivAnalogSelection, @NonNull ImageView ivBL, @NonNull ImageView ivBR,
            @NonNull ImageView ivC1, @NonNull ImageView ivC2, @NonNull ImageView ivC3,
            @NonNull ImageView ivCBL, @NonNull ImageView ivCDisableView, @NonNull ImageView ivCTL,
            @NonNull ImageView ivCTR, @NonNull ImageView ivCTop,
            @NonNull ImageView ivComplicationPre, @NonNull ImageView ivDigitalSelection,
            @NonNull ImageView ivDisableView, @NonNull ProgressBar ivProgress,
            @NonNull ImageView ivShoBtnPre, @NonNull ImageView ivTL, @NonNull ImageView ivTR,
            @NonNull ImageView ivTop, @NonNull FrameLayout llAnalog,
            @NonNull LinearLayout llAnalogComplication, @NonNull LinearLayout llBltConnect,
            @NonNull LinearLayout llBtnContainer, @NonNull LinearLayout llCompAndShortcut,
            @NonNull LinearLayout llComplication, @NonNull LinearLayout llComplicationScreen,
            @NonNull LinearLayout llConnectToWear, @NonNull FrameLayout llConnectivityActions,
            @NonNull FrameLayout llDigital, @NonNull LinearLayout llDigitalComplication,
            @NonNull LinearLayout llInstallApp, @NonNull LinearLayout llMainActivity,
            @NonNull FrameLayout llMainTextLayout, @NonNull LinearLayout llMoreAppAds,
            @NonNull LinearLayout llShortcut, @NonNull LinearLayout llShortcutScreen,
            @NonNull LinearLayout llToolShortcut, @NonNull LinearLayout llToolbarComplication,
            @NonNull ConstraintLayout llTopView, @NonNull ConstraintLayout llTopcView,
            @NonNull Toolbar mainToolbar, @NonNull ImageView more,
            @NonNull CarDashBoardWatchView preview, @NonNull TextView remoteInstall,
            @NonNull RecyclerView rvBg, @NonNull RecyclerView rvMoreApp, @NonNull ImageView send,
            @NonNull LinearLayout sendComplication, @NonNull LinearLayout sendShortcut,
            @NonNull ImageView shortBack, @NonNull TextView spBLCategories,
            @NonNull RelativeLayout spBLView, @NonNull TextView spBRCategories,
            @NonNull RelativeLayout spBRView, @NonNull TextView spCBLCategories,
            @NonNull RelativeLayout spCBLView, @NonNull TextView spCTLCategories,
            @NonNull RelativeLayout spCTRView, @NonNull TextView spCTopCategories,
            @NonNull RelativeLayout spCTopView, @NonNull RelativeLayout spTLCView,
            @NonNull TextView spTLCategories, @NonNull RelativeLayout spTLView,
            @NonNull TextView spTRCCategory, @NonNull TextView spTRCategory,
            @NonNull RelativeLayout spTRView, @NonNull ImageView title,
            @NonNull LinearLayout toolbar, @NonNull TextView tvNavads, @NonNull TextView txt1,
            @NonNull TextView txt2, @NonNull TextView txtAdText, @NonNull TextView txtAnalog,
            @NonNull TextView txtBLTitle, @NonNull TextView txtBRTitle, @NonNull TextView txtCBLTitle,
            @NonNull TextView txtCTRTitle, @NonNull TextView txtCTopTitle,
            @NonNull TextView txtDigital, @NonNull TextView txtMainText,
            @NonNull TextView txtTLCTitle, @NonNull TextView txtTLTitle,
            @NonNull TextView txtTRTitle, @NonNull TextView txtc1, @NonNull TextView txtc2,
            @NonNull FrameLayout watchView) {
        // Stores each reference as given, with no checks of its own; nullness is guaranteed only
        // by bind.
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.buyPremium = buyPremium;
        this.cdivider = cdivider;
        this.compBack = compBack;
        this.cvAdText = cvAdText;
        this.cvComplication = cvComplication;
        this.cvSelector = cvSelector;
        this.cvShortcuts = cvShortcuts;
        this.divider = divider;
        this.enableComplication = enableComplication;
        this.enableShortcuts = enableShortcuts;
        this.flNativeSmallPlaceholder = flNativeSmallPlaceholder;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.iv4 = iv4;
        this.ivAnalogSelection = ivAnalogSelection;
        this.ivBL = ivBL;
        this.ivBR = ivBR;
        this.ivC1 = ivC1;
        this.ivC2 = ivC2;
        this.ivC3 = ivC3;
        this.ivCBL = ivCBL;
        this.ivCDisableView = ivCDisableView;
        this.ivCTL = ivCTL;
        this.ivCTR = ivCTR;
        this.ivCTop = ivCTop;
        this.ivComplicationPre = ivComplicationPre;
        this.ivDigitalSelection = ivDigitalSelection;
        this.ivDisableView = ivDisableView;
        this.ivProgress = ivProgress;
        this.ivShoBtnPre = ivShoBtnPre;
        this.ivTL = ivTL;
        this.ivTR = ivTR;
        this.ivTop = ivTop;
        this.llAnalog = llAnalog;
        this.llAnalogComplication = llAnalogComplication;
        this.llBltConnect = llBltConnect;
        this.llBtnContainer = llBtnContainer;
        this.llCompAndShortcut = llCompAndShortcut;
        this.llComplication = llComplication;
        this.llComplicationScreen = llComplicationScreen;
        this.llConnectToWear = llConnectToWear;
        this.llConnectivityActions = llConnectivityActions;
        this.llDigital = llDigital;
        this.llDigitalComplication = llDigitalComplication;
        this.llInstallApp = llInstallApp;
        this.llMainActivity = llMainActivity;
        this.llMainTextLayout = llMainTextLayout;
        this.llMoreAppAds = llMoreAppAds;
        this.llShortcut = llShortcut;
        this.llShortcutScreen = llShortcutScreen;
        this.llToolShortcut = llToolShortcut;
        this.llToolbarComplication = llToolbarComplication;
        this.llTopView = llTopView;
        this.llTopcView = llTopcView;
        this.mainToolbar = mainToolbar;
        this.more = more;
        this.preview = preview;
        this.remoteInstall = remoteInstall;
        this.rvBg = rvBg;
        this.rvMoreApp = rvMoreApp;
        this.send = send;
        this.sendComplication = sendComplication;
        this.sendShortcut = sendShortcut;
        this.shortBack = shortBack;
        this.spBLCategories = spBLCategories;
        this.spBLView = spBLView;
        this.spBRCategories = spBRCategories;
        this.spBRView = spBRView;
        this.spCBLCategories = spCBLCategories;
        this.spCBLView = spCBLView;
        this.spCTLCategories = spCTLCategories;
        this.spCTRView = spCTRView;
        this.spCTopCategories = spCTopCategories;
        this.spCTopView = spCTopView;
        this.spTLCView = spTLCView;
        this.spTLCategories = spTLCategories;
        this.spTLView = spTLView;
        this.spTRCCategory = spTRCCategory;
        this.spTRCategory = spTRCategory;
        this.spTRView = spTRView;
        this.title = title;
        this.toolbar = toolbar;
        this.tvNavads = tvNavads;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txtAdText = txtAdText;
        this.txtAnalog = txtAnalog;
        this.txtBLTitle = txtBLTitle;
        this.txtBRTitle = txtBRTitle;
        this.txtCBLTitle = txtCBLTitle;
        this.txtCTRTitle = txtCTRTitle;
        this.txtCTopTitle = txtCTopTitle;
        this.txtDigital = txtDigital;
        this.txtMainText = txtMainText;
        this.txtTLCTitle = txtTLCTitle;
        this.txtTLTitle = txtTLTitle;
        this.txtTRTitle = txtTRTitle;
        this.txtc1 = txtc1;
        this.txtc2 = txtc2;
        this.watchView = watchView;
    }

    /**
     * Overrides ViewBinding.getRoot and narrows its View return type to ConstraintLayout, so
     * callers get ConstraintLayout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object every time; no view is created here.
        return rootView;
    }

    /**
     * Convenience form for inflating without a parent, for example before passing the root to
     * setContentView.
     */
    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater cannot build layout params for the root element, so
        // layout_width, layout_height and other layout_ attributes on the root element are not
        // applied at inflation time.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step; attachToParent chooses whether the new root is
     * also added to parent.
     */
    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so LayoutInflater returns the inflated root
        // itself, not the parent. The parent, when given, is still used to generate layout params
        // for the root from its layout_ attributes.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        // Attaching is done by hand after inflation; a true attachToParent with a null parent
        // reaches addView on null and throws a NullPointerException, so callers must pass a parent
        // whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups in bind search the inflated tree itself, so they give the same result
        // whether or not the root was just added to parent.
        return bind(root);
    }

    /**
     * Takes an already inflated root and resolves every required child.
     * ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself, and
     * returns null when nothing matches. Each result is assigned to a typed local; a view of the
     * wrong class under a matching id throws a ClassCastException at that assignment, not the
     * NullPointerException used for missing views.
     */
    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress. When a lookup fails, the value left here
        // is what the error message after the block reports.
        int id;
        // Labeled block: any failed lookup leaves it with break, skips the return at its end, and
        // falls through to the error code after it. Lookups run top to bottom, so when several
        // views are missing only the first one in this order is reported.
        missingId: {
            // Each lookup follows the same three steps: record the id, search for it, and leave
            // the block if the result is null. The id is set before the search so the failure path
            // knows which view was missing.
            id = R.id.btnCheck;
            TextView btnCheck = ViewBindings.findChildViewById(rootView, id);
            if (btnCheck == null) {
                break missingId;
            }

            id = R.id.buyPremium;
            ImageView buyPremium = ViewBindings.findChildViewById(rootView, id);
            if (buyPremium == null) {
                break missingId;
            }

            id = R.id.cdivider;
            View cdivider = ViewBindings.findChildViewById(rootView, id);
            if (cdivider == null) {
                break missingId;
            }

            // The resource id here is comp_back, while the field is compBack; renaming the id in
            // the layout changes this constant, and code using the old id would no longer compile.
            id = R.id.comp_back;
            ImageView compBack = ViewBindings.findChildViewById(rootView, id);
            if (compBack == null) {
                break missingId;
            }

            id = R.id.cvAdText;
            MaterialCardView cvAdText = ViewBindings.findChildViewById(rootView, id);
            if (cvAdText == null) {
                break missingId;
            }

            id = R.id.cvComplication;
            ConstraintLayout cvComplication = ViewBindings.findChildViewById(rootView, id);
            if (cvComplication == null) {
                break missingId;
            }

            id = R.id.cvSelector;
            LinearLayout cvSelector = ViewBindings.findChildViewById(rootView, id);
            if (cvSelector == null) {
                break missingId;
            }

            id = R.id.cvShortcuts;
            ConstraintLayout cvShortcuts = ViewBindings.findChildViewById(rootView, id);
            if (cvShortcuts == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.enableComplication;
            Switch enableComplication = ViewBindings.findChildViewById(rootView, id);
            if (enableComplication == null) {
                break missingId;
            }

            id = R.id.enableShortcuts;
            Switch enableShortcuts = ViewBindings.findChildViewById(rootView, id);
            if (enableShortcuts == null) {
                break missingId;
            }

            // Id fl_native_small_placeholder maps to the field flNativeSmallPlaceholder.
            id = R.id.fl_native_small_placeholder;
            FrameLayout flNativeSmallPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flNativeSmallPlaceholder == null) {
                break missingId;
            }

            id = R.id.iv1;
            ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.iv2;
            ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
            if (iv2 == null) {
                break missingId;
            }

            id = R.id.iv3;
            ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
            if (iv3 == null) {
                break missingId;
            }

            id = R.id.iv4;
            ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
            if (iv4 == null) {
                break missingId;
            }

            id = R.id.ivAnalogSelection;
            ImageView ivAnalogSelection = ViewBindings.findChildViewById(rootView, id);
            if (ivAnalogSelection == null) {
                break missingId;
            }

            id = R.id.ivBL;
            ImageView ivBL = ViewBindings.findChildViewById(rootView, id);
            if (ivBL == null) {
                break missingId;
            }

            id = R.id.ivBR;
            ImageView ivBR = ViewBindings.findChildViewById(rootView, id);
            if (ivBR == null) {
                break missingId;
            }

            id = R.id.ivC1;
            ImageView ivC1 = ViewBindings.findChildViewById(rootView, id);
            if (ivC1 == null) {
                break missingId;
            }

            id = R.id.ivC2;
            ImageView ivC2 = ViewBindings.findChildViewById(rootView, id);
            if (ivC2 == null) {
                break missingId;
            }

            id = R.id.ivC3;
            ImageView ivC3 = ViewBindings.findChildViewById(rootView, id);
            if (ivC3 == null) {
                break missingId;
            }

            id = R.id.ivCBL;
            ImageView ivCBL = ViewBindings.findChildViewById(rootView, id);
            if (ivCBL == null) {
                break missingId;
            }

            id = R.id.ivCDisableView;
            ImageView ivCDisableView = ViewBindings.findChildViewById(rootView, id);
            if (ivCDisableView == null) {
                break missingId;
            }

            id = R.id.ivCTL;
            ImageView ivCTL = ViewBindings.findChildViewById(rootView, id);
            if (ivCTL == null) {
                break missingId;
            }

            id = R.id.ivCTR;
            ImageView ivCTR = ViewBindings.findChildViewById(rootView, id);
            if (ivCTR == null) {
                break missingId;
            }

            id = R.id.ivCTop;
            ImageView ivCTop = ViewBindings.findChildViewById(rootView, id);
            if (ivCTop == null) {
                break missingId;
            }

            id = R.id.ivComplicationPre;
            ImageView ivComplicationPre = ViewBindings.findChildViewById(rootView, id);
            if (ivComplicationPre == null) {
                break missingId;
            }

            id = R.id.ivDigitalSelection;
            ImageView ivDigitalSelection = ViewBindings.findChildViewById(rootView, id);
            if (ivDigitalSelection == null) {
                break missingId;
            }

            id = R.id.ivDisableView;
            ImageView ivDisableView = ViewBindings.findChildViewById(rootView, id);
            if (ivDisableView == null) {
                break missingId;
            }

            // Must resolve to a ProgressBar; an ImageView placed under this id would pass the null
            // check but fail the cast.
            id = R.id.ivProgress;
            ProgressBar ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            id = R.id.ivShoBtnPre;
            ImageView ivShoBtnPre = ViewBindings.findChildViewById(rootView, id);
            if (ivShoBtnPre == null) {
                break missingId;
            }

            id = R.id.ivTL;
            ImageView ivTL = ViewBindings.findChildViewById(rootView, id);
            if (ivTL == null) {
                break missingId;
            }

            id = R.id.ivTR;
            ImageView ivTR = ViewBindings.findChildViewById(rootView, id);
            if (ivTR == null) {
                break missingId;
            }

            id = R.id.ivTop;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            // Worked example of the failure path: if nothing under rootView has the id ll_Analog,
            // the lookup returns null, id still holds R.id.ll_Analog, break leaves the block, and
            // the thrown message reads "Missing required view with ID: " followed by the package
            // name, ":id/ll_Analog".
            id = R.id.ll_Analog;
            FrameLayout llAnalog = ViewBindings.findChildViewById(rootView, id);
            if (llAnalog == null) {
                break missingId;
            }

            id = R.id.llAnalogComplication;
            LinearLayout llAnalogComplication = ViewBindings.findChildViewById(rootView, id);
            if (llAnalogComplication == null) {
                break missingId;
            }

            // Id ll_blt_connect maps to the field llBltConnect.
            id = R.id.ll_blt_connect;
            LinearLayout llBltConnect = ViewBindings.findChildViewById(rootView, id);
            if (llBltConnect == null) {
                break missingId;
            }

            // Id ll_btn_container maps to llBtnContainer.
            id = R.id.ll_btn_container;
            LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBtnContainer == null) {
                break missingId;
            }

            id = R.id.llCompAndShortcut;
            LinearLayout llCompAndShortcut = ViewBindings.findChildViewById(rootView, id);
            if (llCompAndShortcut == null) {
                break missingId;
            }

            id = R.id.llComplication;
            LinearLayout llComplication = ViewBindings.findChildViewById(rootView, id);
            if (llComplication == null) {
                break missingId;
            }

            id = R.id.llComplicationScreen;
            LinearLayout llComplicationScreen = ViewBindings.findChildViewById(rootView, id);
            if (llComplicationScreen == null) {
                break missingId;
            }

            // Id ll_connect_to_wear maps to llConnectToWear.
            id = R.id.ll_connect_to_wear;
            LinearLayout llConnectToWear = ViewBindings.findChildViewById(rootView, id);
            if (llConnectToWear == null) {
                break missingId;
            }

            id = R.id.llConnectivityActions;
            FrameLayout llConnectivityActions = ViewBindings.findChildViewById(rootView, id);
            if (llConnectivityActions == null) {
                break missingId;
            }

            // Id ll_Digital maps to llDigital; the capital D in the id is kept as it stands.
            id = R.id.ll_Digital;
            FrameLayout llDigital = ViewBindings.findChildViewById(rootView, id);
            if (llDigital == null) {
                break missingId;
            }

            id = R.id.llDigitalComplication;
            LinearLayout llDigitalComplication = ViewBindings.findChildViewById(rootView, id);
            if (llDigitalComplication == null) {
                break missingId;
            }

            // Id ll_install_app maps to llInstallApp.
            id = R.id.ll_install_app;
            LinearLayout llInstallApp = ViewBindings.findChildViewById(rootView, id);
            if (llInstallApp == null) {
                break missingId;
            }

            id = R.id.llMainActivity;
            LinearLayout llMainActivity = ViewBindings.findChildViewById(rootView, id);
            if (llMainActivity == null) {
                break missingId;
            }

            id = R.id.llMainTextLayout;
            FrameLayout llMainTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMainTextLayout == null) {
                break missingId;
            }

            id = R.id.llMoreAppAds;
            LinearLayout llMoreAppAds = ViewBindings.findChildViewById(rootView, id);
            if (llMoreAppAds == null) {
                break missingId;
            }

            id = R.id.llShortcut;
            LinearLayout llShortcut = ViewBindings.findChildViewById(rootView, id);
            if (llShortcut == null) {
                break missingId;
            }

            id = R.id.llShortcutScreen;
            LinearLayout llShortcutScreen = ViewBindings.findChildViewById(rootView, id);
            if (llShortcutScreen == null) {
                break missingId;
            }

            id = R.id.llToolShortcut;
            LinearLayout llToolShortcut = ViewBindings.findChildViewById(rootView, id);
            if (llToolShortcut == null) {
                break missingId;
            }

            id = R.id.llToolbarComplication;
            LinearLayout llToolbarComplication = ViewBindings.findChildViewById(rootView, id);
            if (llToolbarComplication == null) {
                break missingId;
            }

            // Id ll_Top_View maps to llTopView, and the next lookup uses ll_Topc_View for
            // llTopcView; the two ids differ by one letter, so take care to use the right one in
            // code.
            id = R.id.ll_Top_View;
            ConstraintLayout llTopView = ViewBindings.findChildViewById(rootView, id);
            if (llTopView == null) {
                break missingId;
            }

            id = R.id.ll_Topc_View;
            ConstraintLayout llTopcView = ViewBindings.findChildViewById(rootView, id);
            if (llTopcView == null) {
                break missingId;
            }

            // Must resolve to the appcompat Toolbar class; a platform android.widget.Toolbar under
            // this id would pass the null check but fail the cast.
            id = R.id.mainToolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            // Must resolve to a CarDashBoardWatchView; the generic return type of
            // findChildViewById performs that cast at this assignment.
            id = R.id.preview;
            CarDashBoardWatchView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.remoteInstall;
            TextView remoteInstall = ViewBindings.findChildViewById(rootView, id);
            if (remoteInstall == null) {
                break missingId;
            }

            // Both RecyclerView lookups that follow need the androidx RecyclerView class in the
            // layout, matching the import at the top.
            id = R.id.rvBg;
            RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
            if (rvBg == null) {
                break missingId;
            }

            id = R.id.rvMoreApp;
            RecyclerView rvMoreApp = ViewBindings.findChildViewById(rootView, id);
            if (rvMoreApp == null) {
                break missingId;
            }

            id = R.id.send;
            ImageView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.sendComplication;
            LinearLayout sendComplication = ViewBindings.findChildViewById(rootView, id);
            if (sendComplication == null) {
                break missingId;
            }

            id = R.id.sendShortcut;
            LinearLayout sendShortcut = ViewBindings.findChildViewById(rootView, id);
            if (sendShortcut == null) {
                break missingId;
            }

            // Id short_back maps to the field shortBack.
            id = R.id.short_back;
            ImageView shortBack = ViewBindings.findChildViewById(rootView, id);
            if (shortBack == null) {
                break missingId;
            }

            id = R.id.spBLCategories;
            TextView spBLCategories = ViewBindings.findChildViewById(rootView, id);
            if (spBLCategories == null) {
                break missingId;
            }

            id = R.id.spBLView;
            RelativeLayout spBLView = ViewBindings.findChildViewById(rootView, id);
            if (spBLView == null) {
                break missingId;
            }

            id = R.id.spBRCategories;
            TextView spBRCategories = ViewBindings.findChildViewById(rootView, id);
            if (spBRCategories == null) {
                break missingId;
            }

            id = R.id.spBRView;
            RelativeLayout spBRView = ViewBindings.findChildViewById(rootView, id);
            if (spBRView == null) {
                break missingId;
            }

            id = R.id.spCBLCategories;
            TextView spCBLCategories = ViewBindings.findChildViewById(rootView, id);
            if (spCBLCategories == null) {
                break missingId;
            }

            id = R.id.spCBLView;
            RelativeLayout spCBLView = ViewBindings.findChildViewById(rootView, id);
            if (spCBLView == null) {
                break missingId;
            }

            id = R.id.spCTLCategories;
            TextView spCTLCategories = ViewBindings.findChildViewById(rootView, id);
            if (spCTLCategories == null) {
                break missingId;
            }

            // Looks up spCTRView right after spCTLCategories; each id is checked separately, so a
            // missing one is reported by its own name.
            id = R.id.spCTRView;
            RelativeLayout spCTRView = ViewBindings.findChildViewById(rootView, id);
            if (spCTRView == null) {
                break missingId;
            }

            id = R.id.spCTopCategories;
            TextView spCTopCategories = ViewBindings.findChildViewById(rootView, id);
            if (spCTopCategories == null) {
                break missingId;
            }

            id = R.id.spCTopView;
            RelativeLayout spCTopView = ViewBindings.findChildViewById(rootView, id);
            if (spCTopView == null) {
                break missingId;
            }

            id = R.id.spTLCView;
            RelativeLayout spTLCView = ViewBindings.findChildViewById(rootView, id);
            if (spTLCView == null) {
                break missingId;
            }

            id = R.id.spTLCategories;
            TextView spTLCategories = ViewBindings.findChildViewById(rootView, id);
            if (spTLCategories == null) {
                break missingId;
            }

            id = R.id.spTLView;
            RelativeLayout spTLView = ViewBindings.findChildViewById(rootView, id);
            if (spTLView == null) {
                break missingId;
            }

            id = R.id.spTRCCategory;
            TextView spTRCCategory = ViewBindings.findChildViewById(rootView, id);
            if (spTRCCategory == null) {
                break missingId;
            }

            id = R.id.spTRCategory;
            TextView spTRCategory = ViewBindings.findChildViewById(rootView, id);
            if (spTRCategory == null) {
                break missingId;
            }

            id = R.id.spTRView;
            RelativeLayout spTRView = ViewBindings.findChildViewById(rootView, id);
            if (spTRView == null) {
                break missingId;
            }

            // R.id.title is this app's own id, generated for its package, and is distinct from the
            // platform's android.R.id.title.
            id = R.id.title;
            ImageView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Must be a LinearLayout here; the appcompat toolbar was bound earlier under
            // mainToolbar.
            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Id tv_navads maps to the field tvNavads.
            id = R.id.tv_navads;
            TextView tvNavads = ViewBindings.findChildViewById(rootView, id);
            if (tvNavads == null) {
                break missingId;
            }

            id = R.id.txt1;
            TextView txt1 = ViewBindings.findChildViewById(rootView, id);
            if (txt1 == null) {
                break missingId;
            }

            id = R.id.txt2;
            TextView txt2 = ViewBindings.findChildViewById(rootView, id);
            if (txt2 == null) {
                break missingId;
            }

            id = R.id.txtAdText;
            TextView txtAdText = ViewBindings.findChildViewById(rootView, id);
            if (txtAdText == null) {
                break missingId;
            }

            id = R.id.txtAnalog;
            TextView txtAnalog = ViewBindings.findChildViewById(rootView, id);
            if (txtAnalog == null) {
                break missingId;
            }

            id = R.id.txtBLTitle;
            TextView txtBLTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBLTitle == null) {
                break missingId;
            }

            id = R.id.txtBRTitle;
            TextView txtBRTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBRTitle == null) {
                break missingId;
            }

            id = R.id.txtCBLTitle;
            TextView txtCBLTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtCBLTitle == null) {
                break missingId;
            }

            id = R.id.txtCTRTitle;
            TextView txtCTRTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtCTRTitle == null) {
                break missingId;
            }

            id = R.id.txtCTopTitle;
            TextView txtCTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtCTopTitle == null) {
                break missingId;
            }

            id = R.id.txtDigital;
            TextView txtDigital = ViewBindings.findChildViewById(rootView, id);
            if (txtDigital == null) {
                break missingId;
            }

            id = R.id.txtMainText;
            TextView txtMainText = ViewBindings.findChildViewById(rootView, id);
            if (txtMainText == null) {
                break missingId;
            }

            id = R.id.txtTLCTitle;
            TextView txtTLCTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTLCTitle == null) {
                break missingId;
            }

            id = R.id.txtTLTitle;
            TextView txtTLTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTLTitle == null) {
                break missingId;
            }

            id = R.id.txtTRTitle;
            TextView txtTRTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTRTitle == null) {
                break missingId;
            }

            id = R.id.txtc1;
            TextView txtc1 = ViewBindings.findChildViewById(rootView, id);
            if (txtc1 == null) {
                break missingId;
            }

            id = R.id.txtc2;
            TextView txtc2 = ViewBindings.findChildViewById(rootView, id);
            if (txtc2 == null) {
                break missingId;
            }

            // Last required lookup; once it succeeds, every local below holds a non-null view.
            id = R.id.watchView;
            FrameLayout watchView = ViewBindings.findChildViewById(rootView, id);
            if (watchView == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The cast of rootView to ConstraintLayout
            // happens here, after the children were found, so a root of another class still passes
            // every lookup and then fails with a ClassCastException at this line. Arguments follow
            // the constructor's parameter order exactly.
            return new ActivityBaseBinding((ConstraintLayout) rootView, btnCheck, buyPremium,
                    cdivider, compBack, cvAdText, cvComplication, cvSelector, cvShortcuts, divider,
                    enableComplication, enableShortcuts, flNativeSmallPlaceholder, iv1, iv2, iv3,
                    iv4, ivAnalogSelection, ivBL, ivBR, ivC1, ivC2, ivC3, ivCBL, ivCDisableView,
                    ivCTL, ivCTR, ivCTop, ivComplicationPre, ivDigitalSelection, ivDisableView,
                    ivProgress, ivShoBtnPre, ivTL, ivTR, ivTop, llAnalog, llAnalogComplication,
                    llBltConnect, llBtnContainer, llCompAndShortcut, llComplication,
                    llComplicationScreen, llConnectToWear, llConnectivityActions, llDigital,
                    llDigitalComplication, llInstallApp, llMainActivity, llMainTextLayout,
                    llMoreAppAds, llShortcut, llShortcutScreen, llToolShortcut,
                    llToolbarComplication, llTopView, llTopcView, mainToolbar, more, preview,
                    remoteInstall, rvBg, rvMoreApp, send, sendComplication, sendShortcut,
                    shortBack, spBLCategories, spBLView, spBRCategories, spBRView, spCBLCategories,
                    spCBLView, spCTLCategories, spCTRView, spCTopCategories, spCTopView, spTLCView,
                    spTLCategories, spTLView, spTRCCategory, spTRCategory, spTRView, title, toolbar,
                    tvNavads, txt1, txt2, txtAdText, txtAnalog, txtBLTitle, txtBRTitle, txtCBLTitle,
                    txtCTRTitle, txtCTopTitle, txtDigital, txtMainText, txtTLCTitle, txtTLTitle,
                    txtTRTitle, txtc1, txtc2, watchView);
        }
        // Runs only after a break out of the labeled block. getResourceName turns the numeric id
        // into its package:type/entry form, which names the layout entry to fix.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException rather than a checked exception, so neither inflate
        // method nor bind declares it and callers see it as an unchecked failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
