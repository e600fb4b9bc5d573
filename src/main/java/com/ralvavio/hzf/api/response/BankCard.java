package com.ralvavio.hzf.api.response;

/**
 * bank is the bank code; url the card photo.
 */
public class BankCard {
    public String url, bank, bankno;
}
