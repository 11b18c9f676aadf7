package com.sec.android.app.qwertyremocon.rccore;

/**
 * One device found on the network (or the connected or last saved one), as the core library
 * reports it. Two entries are equal when all their values are equal.
 */
public class TVINFO
{
    public String m_szName;
    public String m_szModelName;
    public String m_szIP;
    public String m_szMAC;
    /** 0 = TV, other values = AV devices (BD, home theatre, ...). */
    public int m_nDeviceType;
    /** 4 = the devices that are reached over HTTP (port 8080). */
    public int m_nModelYear;
    public boolean m_bMHP;
    public boolean m_bTTX;
    /** Product type, see MODEL.getDeviceProductType. */
    public int m_nType;
    /** 2 and above: interactive; 4 and 5: encrypted HTTP. */
    public int m_nSupportFunction;
    public int m_nPort;

    public TVINFO()
    {
    }

    /** The last argument is not kept: nothing in the app reads it. */
    public TVINFO(String szName, String szModelName, String szIP, String szMAC, int nDeviceType, int nModelYear,
            boolean bMHP, boolean bTTX, int nType, int nSupportFunction, int nPort, String szExtra)
    {
        m_szName = szName;
        m_szModelName = szModelName;
        m_szIP = szIP;
        m_szMAC = szMAC;
        m_nDeviceType = nDeviceType;
        m_nModelYear = nModelYear;
        m_bMHP = bMHP;
        m_bTTX = bTTX;
        m_nType = nType;
        m_nSupportFunction = nSupportFunction;
        m_nPort = nPort;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof TVINFO))
        {
            return false;
        }
        TVINFO other = (TVINFO) o;
        return same(m_szName, other.m_szName) && same(m_szModelName, other.m_szModelName)
            && same(m_szIP, other.m_szIP) && same(m_szMAC, other.m_szMAC)
            && m_nDeviceType == other.m_nDeviceType && m_nModelYear == other.m_nModelYear
            && m_bMHP == other.m_bMHP && m_bTTX == other.m_bTTX && m_nType == other.m_nType
            && m_nSupportFunction == other.m_nSupportFunction && m_nPort == other.m_nPort;
    }

    @Override
    public int hashCode()
    {
        int h = 17;
        h = 31 * h + (m_szName == null ? 0 : m_szName.hashCode());
        h = 31 * h + (m_szIP == null ? 0 : m_szIP.hashCode());
        h = 31 * h + (m_szMAC == null ? 0 : m_szMAC.hashCode());
        h = 31 * h + m_nType;
        return h;
    }

    @Override
    public String toString()
    {
        return "TVINFO[name=" + m_szName + ", model=" + m_szModelName + ", ip=" + m_szIP + ", mac=" + m_szMAC
            + ", deviceType=" + m_nDeviceType + ", year=" + m_nModelYear + ", type=" + m_nType
            + ", support=" + m_nSupportFunction + ", port=" + m_nPort + ", mhp=" + m_bMHP + ", ttx=" + m_bTTX + "]";
    }

    private static boolean same(String a, String b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }
}
