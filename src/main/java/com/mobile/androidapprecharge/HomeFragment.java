/*
 * Builds the home screen of a recharge app from the XML replies of remote ".aspx" endpoints. On
 * creation, refreshData sends two requests with the stored credentials. The login reply goes
 * through parseResult2, which caches the profile in the "MyPrefs" SharedPreferences, fills the
 * activity's balance, name and news views, animates the four status counters and loads the image
 * slider. The lastrecharges reply goes through parseResult into a horizontal RecyclerView.
 * SharedPrefs is both the cache and the source the views read from, so values must be committed
 * before animationData and the view updates read them back; the floating button reruns the whole
 * refresh.
 */
package com.mobile.androidapprecharge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HomeFragment extends Fragment {


    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Handle to the "MyPrefs" file; parseResult2 writes it, getAPI adds "APIData", and a rejected
     * login clears all of it.
     */
    SharedPreferences SharedPrefs;
    /**
     * tvBalance, tv_home, tvName and tvSubtitle belong to the host activity's layout or its
     * navigation header; the rest come from this fragment's own rootView.
     */
    TextView tvBalance,bttnSuccess,bttnFailure,bttnPending,bttnRefund,tvName,tvSubtitle,tvNews,tv_home;
    TextView bttnSucess1,bttnFailure1,bttnPending1,bttnRefund1,tvtext2;
    ImageView imgWhats;
    RecyclerView recyclerView;
    SliderView sliderView;
    View v;
    View rootView;
    /**
     * Sized to one until a login reply is parsed, then replaced with an array holding exactly one
     * entry per slider element in that reply.
     */
    String[] urls = new String[1];
    /**
     * Stays -1 until parseResult2 reaches the slider step, then holds the slider element count,
     * which may be 0.
     */
    int slidercount = -1;
    private ProgressBar mProgressBar,mProgressBar2;
    private ImageView[] dots;
    private int dotscount;
    /**
     * Replaced with a new list on every parseResult call; a DataAdapter is built over it right
     * afterwards, so each refresh shows only the latest reply.
     */
    private ArrayList<GridItem2> mGridData;
    private SliderAdapter sliderAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);

        // Same file name that parseResult2 and the logout branch use, so all of them share one
        // cache.
        SharedPrefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Looked up on the activity, not on rootView, so the activity layout must contain this id;
        // parseResult2 later toggles its visibility.
        imgWhats= getActivity().findViewById(R.id.imgWhatsapp);
        final FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
        tvBalance= getActivity().findViewById(R.id.tvBalance);
        tv_home= getActivity().findViewById(R.id.tv_home);
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        // Header index 0 is the first header of the navigation drawer, where the user's name and
        // email are shown.
        View headerView = navigationView.getHeaderView(0);
        tvName = headerView.findViewById(R.id.tvName);
        tvSubtitle = headerView.findViewById(R.id.tvSubtitle);

        LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v= layoutInflater.inflate(R.layout.custom_imageview, null);
        bttnSuccess = rootView.findViewById(R.id.bttnSuccess);
        bttnFailure = rootView.findViewById(R.id.bttnFailure);
        bttnPending = rootView.findViewById(R.id.bttnPending);
        bttnRefund = rootView.findViewById(R.id.bttnRefund);
        sliderView = rootView.findViewById(R.id.imageSlider);

        // The adapter gets its items only once parseResult2 reads the slider tags; until then
        // auto-cycling runs over whatever the adapter holds.
        sliderAdapter = new SliderAdapter(getContext());

        sliderView.setSliderAdapter(sliderAdapter);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(0);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds :

        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });
        tvNews= rootView.findViewById(R.id.tvNews);
        // Shows the news line cached from the previous login reply before the refresh finishes;
        // Color.parseColor needs a stored value such as "#FF0000".
        tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
        tvNews.setText(SharedPrefs.getString("news", null));
        // Selecting the TextView lets a marquee ellipsize scroll, which otherwise runs only while
        // the view is focused.
        tvNews.setSelected(true);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        mProgressBar2 = rootView.findViewById(R.id.progressBar2);
        // Both calls only start asynchronous requests, so the order of their callbacks is not
        // fixed by this order of calls.
        refreshData();
        getAPI();
        return rootView;

    }
    /**
     * Sends the stored credentials to getusertype.aspx with gettype=api and commits the raw reply
     * text under "APIData" for other screens; a failed request is ignored. If "Username" or
     * "Password" is not stored, URLEncoder.encode gets null and throws, the catch prints it, and
     * no request is sent.
     */
    private void getAPI() {
        try {
            String FEED_URL = clsVariables.DomailUrl(getContext())+"getusertype.aspx?";
            // Each value is URL-encoded as UTF-8, so characters such as '&' or spaces in the
            // password don't break the query string.
            FEED_URL=FEED_URL+"UserName="+URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8")+"&Password="+URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8")+"&gettype=api";
            new WebService(getActivity(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String webData) {
                    SharedPreferences.Editor editor = SharedPrefs.edit();
                    editor.putString("APIData", webData);
                    // commit writes synchronously, so "APIData" is on disk when the callback
                    // returns.
                    editor.commit();
                }
                @Override
                public void onError() {
                }
            }).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Starts two requests: login.aspx, whose reply parseResult2 handles, and lastrecharges.aspx,
     * whose reply fills the recent-transactions list. mProgressBar2 is shown for the login part
     * and hidden only at the end of the successful path of parseResult2 or in its catch.
     */
    private void refreshData() {
        try {
            String FEED_URL2 = clsVariables.DomailUrl(getContext())+"login.aspx?";
            // SerialNoUpdate is always sent as "false" from this screen.
            FEED_URL2=FEED_URL2+"UserName="+URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8")+"&Password="+URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8")+"&SerialNoUpdate="+ "false";
            new WebService(getActivity(), FEED_URL2, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String webData) {
                    parseResult2(webData);
                }
                @Override
                public void onError() {
                    // The reply can arrive after the fragment is detached, when getContext() would
                    // be null, so the toast is shown only while the fragment is added.
                    if (isAdded())
                        Toast.makeText(getContext(), "Fail to Fetch Data", Toast.LENGTH_SHORT).show();

                }
            }).execute();
            mProgressBar2.setVisibility(View.VISIBLE);
            // Sets up recyclerView before the recharges request returns, because its callback
            // calls setAdapter on that field.
            initViews();
            String FEED_URL = clsVariables.DomailUrl(getContext())+"lastrecharges.aspx?";
            FEED_URL=FEED_URL+"UserName="+URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8")+"&Password="+URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
            new WebService(getActivity(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String webData) {
                    Integer WebCode=0;
                    switch (WebCode) {
                        case 0:
                            // parseResult replaces mGridData, and the adapter below is built over
                            // that new list; on a parse failure the list is empty and the
                            // RecyclerView is cleared.
                            parseResult(webData);
                            if (1 == 1) {
                                DataAdapter customAdapter = new DataAdapter(getActivity(), mGridData);
                                recyclerView.setAdapter(customAdapter);
                            } else {
                                Toast.makeText(getActivity(), webData, Toast.LENGTH_SHORT).show();
                            }
                            mProgressBar.setVisibility(View.GONE);

                            break;
                        case 1:
                            break;
                    }
                }
                @Override
                public void onError() {}
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Counts the success, fail, pending and refund labels up from 0 to the values stored by
     * parseResult2, each over 2000 ms. Every counter has its own try, so one value that doesn't
     * parse leaves only that label unchanged. Example: "success" = "12.7" parses to 12.7, is
     * truncated by the int cast to 12, and the label steps from 0 up to 12; an empty string throws
     * NumberFormatException and is caught.
     */
    private void animationData() {

        try
        {
            ValueAnimator animator = new ValueAnimator();
            double scv=Double.parseDouble(SharedPrefs.getString("success", null));
            // Integer start and end values, so the animated values are whole numbers and the label
            // never shows decimals.
            animator.setObjectValues(0, (int)scv);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    bttnSuccess.setText(String.valueOf(animation.getAnimatedValue()));
                }
            });
            animator.setDuration(2000);
            animator.start();
        } catch (NumberFormatException e)
        {
            e.printStackTrace();}
        try
        {
            ValueAnimator animator = new ValueAnimator();
            double scv=Double.parseDouble(SharedPrefs.getString("fail", null));

            animator.setObjectValues(0, (int)scv);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    bttnFailure.setText(String.valueOf(animation.getAnimatedValue()));
                }
            });
            animator.setDuration(2000);
            animator.start();
        } catch (NumberFormatException e)
        {
            e.printStackTrace();}
        try
        {
            ValueAnimator animator = new ValueAnimator();
            double scv=Double.parseDouble(SharedPrefs.getString("pending", null));

            animator.setObjectValues(0, (int)scv);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    bttnPending.setText(String.valueOf(animation.getAnimatedValue()));
                }
            });
            animator.setDuration(2000);
            animator.start();
        } catch (NumberFormatException e)
        {
            e.printStackTrace();}
        try
        {
            ValueAnimator animator = new ValueAnimator();
            double scv=Double.parseDouble(SharedPrefs.getString("refund", null));

            animator.setObjectValues(0, (int)scv);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    bttnRefund.setText(String.valueOf(animation.getAnimatedValue()));
                }
            });
            animator.setDuration(2000);
            animator.start();
        } catch (NumberFormatException e)
        {
            e.printStackTrace();}


    }

    /**
     * Horizontal, non-reversed list; setHasFixedSize tells RecyclerView that adapter changes don't
     * alter its own size, so it can skip that layout pass.
     */
    private void initViews() {
        recyclerView = rootView.findViewById(R.id.card_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

    }

    /**
     * Turns each <Recharge> element of the reply into a GridItem2 and appends it to a fresh
     * mGridData. A missing child tag makes getValue throw, which stops the loop, but items added
     * before it stay in the list. Malformed XML leaves the list empty, because it is created
     * before parsing; a reply with no Recharge elements also leaves it empty and shows a toast.
     */
    private void parseResult(String result) {

        try {
            mGridData = new ArrayList<>();
            try {


                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // The reply string is turned back into bytes in the platform's default charset for
                // the DOM parser.
                Document doc = factory.newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                // normalize merges adjacent text nodes, so getValue's read of only the first child
                // returns the whole text of a field.
                doc.getDocumentElement().normalize();
                NodeList listOfPersons = doc.getElementsByTagName("Recharge");
                if (listOfPersons.getLength() > 0) {
                    for (int s = 0; s < listOfPersons.getLength(); s++) {
                        Node firstPersonNode = listOfPersons.item(s);
                        if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element firstPersonElement = (Element) firstPersonNode;
                            GridItem2 item = new GridItem2();
                            String strLogo = getValue("Logo", firstPersonElement);
                            String strService = getValue("Service", firstPersonElement);
                            String strId = getValue("Id", firstPersonElement);
                            String strOperator = getValue("Operator", firstPersonElement);
                            String strNumber = getValue("Number", firstPersonElement);
                            String strCost = getValue("Cost", firstPersonElement);
                            String strAmount = getValue("Amount", firstPersonElement);
                            String strStatus = getValue("Status", firstPersonElement);
                            // The value is discarded, but a Recharge element without a User tag
                            // still makes getValue throw and ends parsing at that record.
                            getValue("User", firstPersonElement);
                            String strDate = getValue("Date", firstPersonElement);
                            String strOperatorRef = getValue("OperatorRef", firstPersonElement);
                            item.setServicetype(strService);
                            item.setImage(strLogo);
                            item.setRechargeid(strId);
                            item.setOpname(strOperator);
                            item.setNumber(strNumber);
                            item.setCost(strCost);
                            item.setAmount(strAmount);
                            item.setStatus(strStatus);
                            item.setRechargedate(strDate);
                            item.setOperatorid(strOperatorRef);
                            mGridData.add(item);
                        }
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "No record(s) found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the first <data> element of the login reply. If status is "Success", the reply either
     * sends the user to OTP entry or is cached and shown. If the message is the
     * internet-connection text, only a toast appears. Any other reply clears all stored
     * preferences and opens the login screen. A missing required tag throws before commit, so
     * nothing is stored and only mProgressBar2 is hidden by the outer catch.
     */
    private void parseResult2(String response) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document doc = factory.newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(response.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");
            String strbalance="";
            String strbalance2="";
            String strname="";
            String strusertype="";
            String strwhatsapp="";


            if (listOfPersons.getLength() > 0) {
                Node firstPersonNode = listOfPersons.item(0);
                Element firstPersonElement = (Element) firstPersonNode;
                String strstatus = getValue("status", firstPersonElement);
                String strmessage = getValue("message", firstPersonElement);
                // Case-sensitive match, so "success" or "SUCCESS" falls through to the message
                // checks below.
                if (strstatus.equals("Success")) {
                    String askotp = getValue("askotp", firstPersonElement);
                    // On an OTP challenge, the OTP, the raw reply bytes and the stored credentials
                    // go to OtpClass and this activity finishes; the early return skips all
                    // caching and view updates.
                    if (askotp.equals("yes")) {
                        String otp = getValue("otp", firstPersonElement);
                        Intent i = new Intent(getActivity(), OtpClass.class);
                        i.putExtra("otp", otp);
                        i.putExtra("responseMobile", response.getBytes());
                        i.putExtra("Remember",SharedPrefs.getString("Remember", null));
                        i.putExtra("Username", SharedPrefs.getString("Username", null));
                        i.putExtra("Password", SharedPrefs.getString("Password", null));
                        Toast.makeText(getActivity(), strmessage, Toast.LENGTH_SHORT).show();
                        startActivity(i);
                        getActivity().finish();
                        return;
                    }
                   strbalance = getValue("balance", firstPersonElement);
                  strbalance2 = getValue("balance2", firstPersonElement);
                 strusertype = getValue("usertype", firstPersonElement);
                    String stremail = getValue("email", firstPersonElement);
                    strname = getValue("name", firstPersonElement);
                    String strmobile = getValue("mobile", firstPersonElement);
                    String strf = getValue("f", firstPersonElement);
                    String strs = getValue("s", firstPersonElement);
                    String strp = getValue("p", firstPersonElement);
                    String strr = getValue("r", firstPersonElement);
                    String strRet = getValue("MinRet", firstPersonElement);
                    String strRetMax = getValue("MaxRet", firstPersonElement);
                    String strDist = getValue("MinDist", firstPersonElement);
                    String strDistMax = getValue("MaxDist", firstPersonElement);
                    String strSd = getValue("MinSd", firstPersonElement);
                    String strSdMax = getValue("MaxSd", firstPersonElement);
                    String strAPI = getValue("MinAPIUser", firstPersonElement);
                    String strAPIMax = getValue("MaxAPIUser", firstPersonElement);
                    String strUser = getValue("MinUser", firstPersonElement);
                    String strUserMax = getValue("MaxUser", firstPersonElement);
                    String strenablegateway = getValue("EnableGateway", firstPersonElement);
                     strwhatsapp = getValue("whatsapp", firstPersonElement);
                    String strcolor = getValue("color", firstPersonElement);
                    String strnews = getValue("news", firstPersonElement);
                    // The whole reply, slider elements included, is cached under "images", not a
                    // single field.
                    String imagess = response;
                    String strpinsecurity = getValue("PINStatus", firstPersonElement);
                    String strKycSecurity = getValue("KycStatus", firstPersonElement);
                    String wallettype = getValue("wallettype", firstPersonElement);
                    String shopping = getValue("shopping", firstPersonElement);
                    String enablegateway2 = getValue("EnableGateway2", firstPersonElement);

                    // The defaults survive only for fields not yet read when getValue throws. If
                    // amobile is missing, all three stay "-"; if only aaddress is missing, amobile
                    // keeps its value and aaddress and aemail stay "-".
                    String amobile ="-",aaddress ="-",aemail ="-";
                    try {
                        amobile = getValue("amobile", firstPersonElement);
                        aaddress = getValue("aaddress", firstPersonElement);
                        aemail = getValue("aemail", firstPersonElement);
                    }  catch (Exception ex) {
                        // optional fields; keep defaults when missing
                    }

                    // All fields go into one editor and are committed together, so a failure
                    // before commit leaves the previous cache untouched.
                    SharedPreferences.Editor editor = SharedPrefs.edit();
                    editor.putString("fail", strf);
                    editor.putString("success", strs);
                    editor.putString("pending", strp);
                    editor.putString("refund", strr);
                    editor.putString("EnableGateway", strenablegateway);
                    editor.putString("color", strcolor);
                    editor.putString("news", strnews);
                    editor.putString("images", imagess);
                    editor.putString("MinRet",strRet);
                    editor.putString("MaxRet",strRetMax);
                    editor.putString("MinDist", strDist);
                    editor.putString("MaxDist", strDistMax);
                    editor.putString("MinSd", strSd);
                    editor.putString("MaxSd", strSdMax);
                    editor.putString("MinAPIUser", strAPI);
                    editor.putString("MaxAPIUser", strAPIMax);
                    editor.putString("MinUser", strUser);
                    editor.putString("MaxUser", strUserMax);
                    editor.putString("whatsapp", strwhatsapp);
                    editor.putString("pinsecurity", strpinsecurity);
                    editor.putString("KycStatus", strKycSecurity);
                    editor.putString("Balance",strbalance);
                    editor.putString("Balance2",strbalance2);
                    editor.putString("Name",strname);
                    editor.putString("Mobile", strmobile);
                    editor.putString("Email", stremail);
                    editor.putString("Usertype",strusertype);
                    editor.putString("amobile",amobile);
                    editor.putString("aaddress",aaddress);
                    editor.putString("aemail",aemail);
                    editor.putString("EnableGateway2", enablegateway2);
                    // Only "1", in any case, sets wallettype true; "" or any other value stores
                    // false. shopping works the same way for "yes".
                    if(wallettype.equalsIgnoreCase("1"))
                    {
                        editor.putBoolean("wallettype",true);
                    }
                    else
                    {
                        editor.putBoolean("wallettype",false);
                    }
                    if(shopping.equalsIgnoreCase("yes"))
                    {
                        editor.putBoolean("shopping",true);
                    }
                    else
                    {
                        editor.putBoolean("shopping",false);
                    }
                    // Must run before animationData and the view updates below, because those read
                    // back from SharedPrefs rather than from the local strings.
                    editor.commit();
                    animationData();
                    // SingleWallet chooses one white balance line, e.g. "₹ 150.00", or two lines
                    // labelled MAIN and DMR with "Balance" and "Balance2".
                    if(clsVariables.SingleWallet(getContext())) {
                        tvBalance.setText(Html.fromHtml("<font color='#ffffff'>₹ " + SharedPrefs.getString("Balance", null) + "</font>"));
                    }
                    else
                    {
                        tvBalance.setText(Html.fromHtml("<b>MAIN</b>: <font color='#ffffff'>₹ " + SharedPrefs.getString("Balance", null)+ "<br/></font>" +"<b>DMR</b>: <font color='#ffffff'>₹ " + SharedPrefs.getString("Balance2", null)+ "</font>"));
                    }
                    tv_home.setText(Html.fromHtml("" + SharedPrefs.getString("Name", null) + ""));
                    tvName.setText(SharedPrefs.getString("Name", null));
                    tvSubtitle.setText(SharedPrefs.getString("Email", null));
                    tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
                    tvNews.setText(SharedPrefs.getString("news", null));
                    tvNews.setSelected(true);
                    // An empty or missing WhatsApp number hides the activity's WhatsApp icon; any
                    // other value shows it.
                    if (SharedPrefs.getString("whatsapp", null) == null || SharedPrefs.getString("whatsapp", null).equals("")) {
                        imgWhats.setVisibility(View.GONE);
                    } else {
                        imgWhats.setVisibility(View.VISIBLE);
                    }
                    mProgressBar2.setVisibility(View.GONE);
                    try
                    {
                        // Parses the same reply again with XMLParser and reads each <slider>'s
                        // sliderimage. Example: three slider elements give slidercount 3, a
                        // three-slot urls and three SliderItems; zero elements give an empty list
                        // and hide the slider. An error here is caught apart from the outer catch,
                        // so the cached profile and updated views stay as they are.
                        XMLParser parser = new XMLParser();
                        Document doc2 = parser.getDomElement(response); // getting DOM element
                        NodeList nl = doc2.getElementsByTagName("slider");

                        slidercount = nl.getLength();
                        urls = new String[slidercount];

                        for (int i = 0; i < nl.getLength(); i++) { // looping
                            Element e = (Element) nl.item(i);
                            String image1 = parser.getValue(e, "sliderimage");
                            urls[i] = image1;
                        }
                        List<SliderItem> sliderItemList = new ArrayList<>();
                        for (int k = 0; k < slidercount; k++) { // looping
                            SliderItem sliderItem = new SliderItem();
                            sliderItem.setImageUrl(urls[k]);
                            sliderItemList.add(sliderItem);
                        }
                        sliderAdapter.Items(sliderItemList);

                        if (slidercount > 0) {
                            sliderView.setVisibility(View.VISIBLE);
                        } else {
                            sliderView.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else if (strmessage.equalsIgnoreCase("Please check your internet connection and try again")) {

                    Toast.makeText(getContext(), "Please check your internet connection and try again", Toast.LENGTH_LONG).show();

                } else {
                    // This local variable hides the field but opens the same "MyPrefs" file, so
                    // clear() removes the stored credentials along with every cached value.
                    SharedPreferences SharedPrefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPrefs.edit().clear().commit();
                        Toast.makeText(getActivity(), "Logout", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getActivity(), ActivityLogin.class);
                        startActivityForResult(intent, 2000);
                        getActivity().finish();
                    }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Runs for any exception in the parse or view updates, so the login spinner doesn't
            // stay visible after a malformed reply.
            mProgressBar2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the node value of the first child of the first descendant named tag, or "" when that
     * element has no children. If no such element exists, item(0) is null and the getChildNodes
     * call throws NullPointerException, so callers depend on their try blocks to handle missing
     * fields.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        String data = "";
        if (node != null) {
            data = nodes.item(0).getNodeValue();
        }
        return data;
    }

}
