/*
 * Supplies the fixed FAQ content as a map from question text to a list of answer text. getData
 * builds a new HashMap on every call and returns it without caching, so a caller can change the
 * result without affecting later calls. FaqActivity uses the keys as group titles and each list as
 * that group's children. Each question therefore expands to exactly one child entry.
 */
package com.valbelix.lcon.component.faqs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {

    /**
     * Returns ten entries, one per put call below. All question strings differ, so no put
     * overwrites another. If two keys were ever equal, the later put would replace the earlier
     * answer without any error.
     */
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<>();

        // Each answer list holds one element. A multi-paragraph answer stays a single string with
        // embedded newlines instead of being split into separate child entries.
        List<String> lightAndFan = new ArrayList<String>();
        lightAndFan.add("Please get in touch with the dealer you have bought the switches from, you will get our trusted electrician partner\u2019s contact. Else, please call/write back to Solara Care (1800 555 0100)");

        List<String> socketAndAc = new ArrayList<String>();
        // The parts are joined with + across source lines into one string. This answer and several
        // others end in a newline, while the single-line answers do not.
        socketAndAc.add("These switches are extremely easy and simple to use. Electricians can install and configure it. You just need to personalize it to your taste\uf04a.\n" +
                "Apart from additional feature of smartphone control, best part of this solution is \u2013you can always fall back to basic manual operation. Even if some technology error happens, it will always work like a normal switch.\n" +
                "There is absolutely no pre-planning/wiring/investment required for these switches. All you need to do is to buy these switches and get it installed \u2013 again, like any other switch\uf04a\n" );

        List<String> sensorAndFe = new ArrayList<String>();
        sensorAndFe.add("The electrician recommended will be Solara Trusted electrician, we have very limited electricians whom we have trained for the purpose. \n" +
                "The electrician will be able to access your switches only once you have shared an OTP and validated him. Once the installation happens the electrician will pass on the access to you and will be locked out of your system. We erase the data from electrician tab once installation is done and handover happens. So, it\u2019s very safe!\n" );

        List<String> curtainAndLpg = new ArrayList<String>();
        curtainAndLpg.add("These switches have seamless connectivity upto 30 feet at Line of Sight with no obstruction in-between. With mesh technology, smart switches can connect with each other and can form extremely long mesh chain. So, with enough switches, all your floors can be connected and controlled.\n" +
                "However, if you want to make all floors inter-connected we insist you connect some switches along the staircase as well.\n" +
                "To understand better, please get in touch with Solara Care.\n" );

        List<String> others = new ArrayList<String>();
        others.add("A small long-touch on the load icon will lead you to an editing screen. You can change both the name (spelling) and load diagram (pneumonic) there.");

        List<String> test = new ArrayList<String>();
        test.add("Once you go inside a room in the app, you can see three dots in the right top corner. Touching it will gives option to rename the room.");

        List<String> q1 = new ArrayList<String>();
        q1.add("The app will show you an error message in-case the Bluetooth connection is not proper or is lost. You can try resetting the Bluetooth (Switch ON & OFF). If the error persists, please reach back to the electrician or Solara Service team.\n" +
                "Also, remember \u2013 your basic switch will always work manually, like any other switch. So, you are always in control!\n");
        List<String> q2 = new ArrayList<String>();
        q2.add("Once you have understood the app well and it\u2019s stabilized with Bluetooth, we will shortly offer an update with a gateway connection and you can then control your switches from anywhere using internet.");
        List<String> q3 = new ArrayList<String>();
        q3.add("Although we assure the chances of error are very minimal, you can always call back your electrician for troubleshooting with switches (hardware). In-case you cannot reach to the electrician or if he cannot solve the problem, please get in touch with Solara Care.");

        List<String> customerCare = new ArrayList<String>();
        customerCare.add("Solara service team is always at your disposal to ensure your satisfaction. We have a dedicated Solara Care No. 1800 555 0100 that you can reach to. We will close the issue at the soonest.");


        // The local variable names do not describe the questions they are paired with. Only these
        // put calls decide which answer belongs to which question. Each key serves both as the
        // group title handed to the adapter and as the lookup key for its answers, so rewording a
        // question changes both at once.
        expandableListDetail.put("How can I get the switches installed?", lightAndFan);
        expandableListDetail.put("How complicated are these switches? Anything I should pre-plan?", socketAndAc);
        expandableListDetail.put("How can I trust any electrician? Is it secure to give access to my connected switches to electrician? Is my information safe?", sensorAndFe);
        expandableListDetail.put("What is the range of cover of the connected switches? Can I control my ground floor switches from my first floor?", curtainAndLpg);
        expandableListDetail.put("My appliances are not mapped properly (Ex- A light switch has been mapped as Fan). How can I correct it?", others);
        expandableListDetail.put("My room is named wrongly (ex. Bed Room as Kid\u2019s Room). How can I change it?", test);
        expandableListDetail.put("What happens if my Bluetooth is disconnected?", q1);
        expandableListDetail.put("Can I connect through WiFi/Internet? Is there a way to control my loads from outside home?", q2);
        expandableListDetail.put("Who can I reach to incase of any problem/error with switches or app?", q3);
        expandableListDetail.put("What is my company touchpoint? What is the customer care number?", customerCare);


        // HashMap keeps no insertion order. The questions therefore reach the screen in the map's
        // iteration order, not in the order of the put calls above.
        return expandableListDetail;
    }
}
