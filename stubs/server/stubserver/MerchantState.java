// Stand-in for the merchant server's database: one merchant with wallet, cloud funds (腾云币), services
// and their promotion plans, keywords and creatives, plus news, the advert and the app version.
// Loaded from seed.json beside this class and kept in memory; the object itself is the lock, so
// tests read it inside synchronized (MerchantServer.state()) or through the synchronized getters.
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MerchantState {
    public Merchant merchant;
    public Pay pay;
    public List<Plan> services;
    /** Words searchKeyWords offers, with their suggested prices. */
    public List<Suggest> keyword_pool;
    public List<News> news;
    public Advert advert;
    /** Web pages served by path: title and HTML body (the user agreement, the advert page). */
    public Map<String, String[]> pages;
    public Version version;
    /** Region code to name, the codes of assets/chengshi.json. */
    public Map<String, String> areas;
    /** Orders made by doPayOrder, by pay_order_id; nothing here ever marks one paid. */
    public Map<String, Order> orders = new LinkedHashMap<>();
    /** Phone to the SMS code sent last and not yet used. */
    public Map<String, String> smsCodes = new HashMap<>();
    /** Next id for new keywords. */
    int nextId;

    public static class Merchant {
        public String password;
        public String pay_password;
        public BigDecimal balance;
        public BigDecimal cloud_sum;
        /** The user fields the login answers carry (LoginBean.DataBean), token aside. */
        public LinkedHashMap<String, String> user;
        /** Current session token; null while logged out. */
        public String token;
    }

    /** A service and its promotion plan (one plan per service). */
    public static class Plan {
        public String id;
        public String plan_id;
        public String thr_name;
        /** "1" 百度, "2" 搜狗. */
        public String tengyun_type;
        public String content;
        /** 1 promoted, 0 not. */
        public int tengyun;
        public BigDecimal budget;
        public BigDecimal budget_today;
        /** "2" daily budget on (budget_today applies), "1" off. */
        public String is_auto_money;
        public List<String> region;
        /** Link page: "1" home page, "2" detail page. */
        public String cloudsPage;
        /** Hours [startHour, endHour) of weekDay 1..7 when the plan is not promoted. */
        public List<Slot> schedule;
        public double priceRatio;
        /** "1" mobile, "2" computer. */
        public String bidprefer;
        public List<Keyword> keywords;

        public Keyword keyword(String keywordId) {
            for (Keyword k : keywords) {
                if (k.keywordId.equals(keywordId)) return k;
            }
            return null;
        }
    }

    public static class Slot {
        public int startHour, endHour, weekDay;
    }

    public static class Keyword {
        public String keywordId;
        public String keyword;
        public String state;
        /** "1" paused, "0" running. */
        public String pause;
        public String price;
        public String cost;
        public String impression;
        public String click;
        /** 百度: 1 exact, 2 phrase (phraseType 1 同义/2 精确/3 核心), 3 broad; 搜狗: 0 exact, 1 broad, 2 phrase. */
        public int matchType;
        public int phraseType;
        public List<Creative> creatives;
    }

    public static class Creative {
        public String id, title, content;
    }

    public static class Suggest {
        public String keyword, price;
    }

    public static class News {
        public String id, title, content, time;
    }

    public static class Advert {
        public String pic;
        public String is_url;
        /** Path of the advert page, one of pages. */
        public String url;
    }

    public static class Version {
        public int appup_code;
        public String appup_edition;
        /** "1" not forced. */
        public String appup_status;
        public String appup_discript;
        /** Path of the package, named in appUpload's appup_upload_url (not served: nothing downloads it). */
        public String file;
    }

    public static class Pay {
        public String alipay_app_id, wx_appid, wx_partnerid, wx_key;
    }

    public static class Order {
        public String pay_order_id;
        public String money;
        /** "1" Alipay, "2" WeChat. */
        public String pay_type;
        public boolean paid;
    }

    static MerchantState load(Gson gson) {
        try (Reader r = new InputStreamReader(MerchantState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            MerchantState s = gson.fromJson(r, MerchantState.class);
            for (Plan p : s.services) {
                for (Keyword k : p.keywords) {
                    s.nextId = Math.max(s.nextId, Integer.parseInt(k.keywordId) + 1);
                }
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stubserver: cannot read seed.json", e);
        }
    }

    public synchronized String walletBalance() {
        return merchant.balance.toPlainString();
    }

    public synchronized String cloudSum() {
        return merchant.cloud_sum.toPlainString();
    }

    /** The live plan; read its fields inside synchronized (state). */
    public synchronized Plan plan(String planId) {
        for (Plan p : services) {
            if (p.plan_id.equals(planId)) return p;
        }
        return null;
    }
}
