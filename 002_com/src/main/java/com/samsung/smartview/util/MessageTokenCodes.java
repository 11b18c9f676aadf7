package com.samsung.smartview.util;

import com.samsung.dialogs.SVDialog;

/**
 * {@link Enum} pool of token codes, each pairing an ID with a descriptive name.
 */
public enum MessageTokenCodes
{
    /** <i>APP_CORE_EVENT_PROVIDER_TOKEN:</i> token string code for <i>AppCoreEventProvider</i> */
    APP_CORE_EVENT_PROVIDER_TOKEN(100, "AppCoreEventProvider"),
    /** <i>IVY_CORE_EVENT_PROVIDER_TOKEN:</i> token string code for <i>IvyCoreEventProvider</i> */
    IVY_CORE_EVENT_PROVIDER_TOKEN(101, "IvyCoreEventProvider"),
    /** <i>SVDIALOG_TOKEN:</i> token string code for <i>SVDialog</i> */
    SVDIALOG_TOKEN(102, SVDialog.class.getSimpleName()),
    /**
     * This lone semicolon closes the constant list, so new tokens go above it. SVDIALOG_TOKEN's
     * description follows SVDialog's class name, so renaming that class changes the token string.
     */
    ;

    /** Token ID */
    private final int value;
    /** An internal string description */
    private final String description;

    /**
     * Default {@link Enum} Constructor
     *
     * @param value tokenId as {@link Integer}
     * @param name token {@link String} name
     */
    private MessageTokenCodes(int value, String name)
    {
        this.value = value;
        description = name;
    }

    /**
     * @return token ID
     */
    public int value()
    {
        return this.value;
    }

    /**
     * @return token {@link String} name
     */
    public String description()
    {
        return this.description;
    }
}
