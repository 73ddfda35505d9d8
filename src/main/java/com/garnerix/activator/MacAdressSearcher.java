/*
 * Picks the MAC address of the local adapter most likely to be a physical wired one, or lists the
 * MACs of all usable adapters. Both public searches enumerate interfaces and pass the list through
 * filterNetworkInterfaceList. That step drops loopback adapters and those without a usable MAC,
 * and moves adapters whose display name contains a banned word to the end. Addresses are then read
 * as upper-case hex bytes joined by hyphens. SocketExceptions are swallowed throughout, so
 * failures show up as fewer interfaces or a null address.
 */
package com.garnerix.activator;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Finder of local MAC address
 */
public class MacAdressSearcher {

    /**
     * List of words contained in the NetworkIntercafe names which makes the classification down
     */
    public static final ArrayList<String> bannedWords = initBanList();

    /**
     * Entries are matched as substrings of the lower-cased display name, so they must be lower
     * case.
     */
    private static final ArrayList<String> initBanList() {
        ArrayList<String> list = new ArrayList<String>();
        
        list.add("vmware");
        list.add("virtual");
        list.add("hyperv");
        list.add("hyper-v");
        list.add("1394");
        list.add("firewire");
        list.add("bluetooth");
        list.add("usb");
        list.add("toredo");
        list.add("tunneling");
        list.add("6to4");
        list.add("microsoft");
        return list;
    }

    /**
     * List of word, in order of prioristy, which makes the classification up
     */
    public static final ArrayList<String> researchedWords = initSearchList();

    /**
     * Order matters: chooseNetworkInterface tries every interface against "eth" before any against
     * "lan".
     */
    private static final ArrayList<String> initSearchList() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("eth");
        list.add("lan");
        return list;
    }

    private static boolean checkBannedName(String name) {

        if(name != null)
            for(String b_word : bannedWords)
                if(name.toLowerCase().contains(b_word))
                    return true;

        return false;
    }

    /**
     * Returns the first interface whose name contains the earliest keyword that matches anywhere.
     * With names "Wireless LAN" then "Ethernet 2", the second wins because "eth" is tried first.
     * Banned interfaces sit at the end of the list but can still match a keyword. Without a match,
     * the first remaining interface is used, and an empty list gives null.
     */
    private static NetworkInterface chooseNetworkInterface(ArrayList<NetworkInterface> nif_list) {

        for(String searchword : researchedWords)

            for(NetworkInterface nif : nif_list) {

                if( (nif.getDisplayName() != null) && (nif.getDisplayName().toLowerCase().contains(searchword)) )

                    return nif;
            }

        if( !(nif_list.isEmpty()) )
            return nif_list.get(0);

        return null;
        
    }

    /**
     * Each byte becomes two upper-case hex digits with a hyphen between bytes, e.g. 0x0A,0x1B
     * gives "0A-1B". A missing address, an empty array or a SocketException yields null rather
     * than an empty string.
     */
    private static String readMacAdress(NetworkInterface nif) {

        String macstr = "";

        try {

            byte[] mac;

            mac = nif.getHardwareAddress();

            if(mac != null)
                for(int i=0;i<mac.length;i++)
                    macstr += String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : "");

        } catch (SocketException ignore) {}

        return ((macstr == null) || (macstr.equals(""))) ? null : macstr;
    }

    private static ArrayList<NetworkInterface> filterNetworkInterfaceList(ArrayList<NetworkInterface> nif_list) {

        ArrayList<NetworkInterface> bannedList = new ArrayList<NetworkInterface>();

        // The index advances only when the interface stays, because remove shifts the next element
        // into position i. The list passed in is changed in place and also returned.
        for(int i=0;i<nif_list.size();) {

            boolean islooback = false;
            
            try { islooback = nif_list.get(i).isLoopback(); } catch (SocketException ignore) {}
            
            if(islooback) {

                nif_list.remove(i);

                continue;
            }

            /**
             * MAC-adress check
             * If the MAC is not valid, the adaptor is useless
             */
            String macstr = readMacAdress(nif_list.get(i));

            if( (macstr == null) || (macstr.equals("00-00-00-00-00-00-00-E0")) ) {

                nif_list.remove(i);

                continue;
            }
            
            // Banned interfaces are kept, not dropped, and re-appended after the loop in their
            // original order so they rank last.
            if(checkBannedName(nif_list.get(i).getDisplayName())) {

                bannedList.add(nif_list.get(i));

                nif_list.remove(i);

            } else i++;
        }

        if( !(bannedList.isEmpty()) )
            for(NetworkInterface nif : bannedList)
                nif_list.add(nif);

        return nif_list;
    }

    public static ArrayList<NetworkInterface> listNetworkInterfaces() {

        ArrayList<NetworkInterface> list = new ArrayList<NetworkInterface>();

        try {
            
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

            while(nets.hasMoreElements())
            { list.add(nets.nextElement()); }

        } catch (SocketException ignore) {}
        
        return list;
    }

    /**
     * Null when no interface survives filtering or its MAC cannot be read.
     */
    public static String searchRelevantestMacAdress() {

        NetworkInterface chosenNif;
        ArrayList<NetworkInterface> nif_list = listNetworkInterfaces();
        
        filterNetworkInterfaceList(nif_list);
        chosenNif = chooseNetworkInterface(nif_list);

        return ((chosenNif != null) ? readMacAdress(chosenNif) : null );
    }

    public static ArrayList<String> listMACAdress() {

        ArrayList<String> adrList = new ArrayList<String>();
        ArrayList<NetworkInterface> nif_list = listNetworkInterfaces();

        filterNetworkInterfaceList(nif_list);

        for(NetworkInterface nif : nif_list)
            adrList.add(readMacAdress(nif));
        
        return adrList;
    }

}
