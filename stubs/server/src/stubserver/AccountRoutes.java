// Part of the stand-in replacement of the app's web service (see StubServer): sign-in extras, the
// account, profile and search requests. The identity provider's sign-in page of SSO is a stand-in
// too: a plain page served here (/SSOStandIn/SignIn) that signs the named user in without asking
// anything and posts a one-time SAMLResponse to /SSOStandIn/Acs, as an identity provider would.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Routes of the account part; registered by StubServer.routes() before SyncRoutes. */
final class AccountRoutes {

    private final StubServer s;
    /** SAMLResponse values the stand-in identity provider issued, with the user each one names. */
    private final Map<String, JsonObject> saml = new ConcurrentHashMap<>();

    private AccountRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        AccountRoutes a = new AccountRoutes(s);
        // a signed-out user calls these: no session token
        s.openRoutes.put("/authentication/forgetpin", s::forgotPassword);
        s.openRoutes.put("/appversion/getappversion", a::appVersion);
        s.openRoutes.put("/arcssoauthentication/getssoclientdetails", a::ssoClientDetails);
        s.openRoutes.put("/arcssoauthentication/signinfromdevicesaml", a::ssoSignIn);
        s.openRoutes.put("/ssostandin/signin", a::idpPage);
        s.openRoutes.put("/ssostandin/acs", r -> a.html(r, "<p>Signed in. Return to the app.</p>"));
        s.openRoutes.put("/registration/skysitedeviceregistration", a::signUp);
        s.openRoutes.put("/location", a::location);
        s.openRoutes.put("/user/getcompanylist", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.coll("companies")) {
                String id = r.q.get("propertyidentifier");
                if (id == null || id.equalsIgnoreCase(e.getAsJsonObject().get("PropertyIdentifier").getAsString())) out.add(e);
            }
            s.json(r, out);
        });
        // signed in
        s.routes.put("/pwppermission/getpwprolewiseprivileges", r -> s.json(r, s.coll("privileges")));
        s.routes.put("/usersystemmap", a::userSystemMap);
        s.routes.put("/contact/skysiteuserprofileupdate", a::profileUpdate);
        s.routes.put("/contact/skysiteuserprofilepicupdate", a::profilePicture);
        s.routes.put("/search/globalsearch", a::globalSearch);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    JsonObject body(StubServer.Req r) {
        JsonArray items = r.items();
        return items.size() > 0 && items.get(0).isJsonObject() ? items.get(0).getAsJsonObject() : new JsonObject();
    }

    void html(StubServer.Req r, String body) throws IOException {
        s.send(r.ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Sign-in service (stand-in)</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A new session for the user, as ARCAuthentication gives it: Tokenkey and the security mode headers. */
    void startSession(StubServer.Req r, JsonObject u) {
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, u);
        r.ex.getResponseHeaders().set("Tokenkey", token);
        r.ex.getResponseHeaders().set("AuthSecurityMode", "0");
        r.ex.getResponseHeaders().set("IsTwoStepEnabled", "false");
    }

    // ---- app versions: appversion.json entries of the OSType and PCModuleID the app sends ----------

    void appVersion(StubServer.Req r) throws IOException {
        JsonObject b = body(r);
        if (str(b, "OSType").isEmpty() || str(b, "PCModuleID").isEmpty()) {
            s.error(r.ex, 400, 5, "OSType and PCModuleID are required.");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : s.coll("appversion")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "OSType").equals(str(b, "OSType")) && str(v, "PCModuleID").equals(str(b, "PCModuleID"))
                    && StubServer.num(v, "IsActive") == 1) {
                out.add(v);
            }
        }
        s.json(r, out);
    }

    // ---- SSO: users.json entries with an "SSO" object ---------------------------------------------

    void ssoClientDetails(StubServer.Req r) throws IOException {
        JsonObject u = s.userByLogin(str(body(r), "Email"));
        if (u == null || !(u.get("SSO") instanceof JsonObject)) {
            s.error(r.ex, 404, 2, "Single sign-on is not set up for this user.");
            return;
        }
        JsonObject o = u.getAsJsonObject("SSO").deepCopy();
        String email = u.get("LoginId").getAsString();
        o.addProperty("SigninRequestURL", s.url() + "/SSOStandIn/SignIn?email=" + URLEncoder.encode(email, "UTF-8"));
        o.addProperty("SamlResponseURL", s.url() + "/SSOStandIn/Acs");
        o.addProperty("SignoutRequestURL", s.url() + "/SSOStandIn/Acs");
        o.addProperty("DomainUrl", s.url());
        o.addProperty("SSOApiUrl", s.url());
        s.json(r, o);
    }

    /** The stand-in identity provider's page: signs the user in and posts a one-time SAMLResponse. */
    void idpPage(StubServer.Req r) throws IOException {
        JsonObject u = s.userByLogin(r.q.get("email"));
        if (u == null || !(u.get("SSO") instanceof JsonObject)) {
            html(r, "<p>No account of this sign-in service has that e-mail.</p>");
            return;
        }
        String value = UUID.randomUUID().toString();
        saml.put(value, u);
        String email = escape(u.get("LoginId").getAsString());
        html(r, "<h1>Sign-in service (stand-in)</h1><p>Signing in as " + email + "</p>"
                + "<form method=\"post\" action=\"" + s.url() + "/SSOStandIn/Acs\">"
                + "<input type=\"hidden\" name=\"SAMLResponse\" value=\"" + value + "\">"
                + "<button type=\"submit\">Continue</button></form>");
    }

    void ssoSignIn(StubServer.Req r) throws IOException {
        JsonObject b = body(r);
        JsonObject u = saml.remove(str(b, "SAMLresponse"));
        if (u == null || !u.get("LoginId").getAsString().equalsIgnoreCase(str(b, "Email"))) {
            s.error(r.ex, 401, 2, "The sign-in service did not confirm this user.");
            return;
        }
        startSession(r, u);
        s.json(r, u.get("Profile"));
    }

    // ---- sign-up: a new users.json entry that can sign in at once ----------------------------------

    void signUp(StubServer.Req r) throws IOException {
        JsonObject b = body(r);
        String email = str(b, "Email"), password = s.dec(str(b, "Password"));
        if (email.isEmpty() || !email.contains("@")) {
            s.error(r.ex, 400, 5, "Please provide a valid e-mail address.");
        } else if (password == null || password.length() < 6) {
            s.error(r.ex, 400, 5, "The password must have at least 6 characters.");
        } else if (str(b, "FirstName").isEmpty()) {
            s.error(r.ex, 400, 5, "Please provide your name.");
        } else if (s.userByLogin(email) != null) {
            s.error(r.ex, 409, 4, "An account with this e-mail already exists.");
        } else {
            JsonObject p = new JsonObject();
            synchronized (s) {
                p.addProperty("PWUserID", ++s.nextId);
                p.addProperty("PWAccountID", ++s.nextId);
                p.addProperty("PWContactID", ++s.nextId);
            }
            p.addProperty("FirstName", str(b, "FirstName"));
            p.addProperty("LastName", str(b, "LastName"));
            p.addProperty("UserName", (str(b, "FirstName") + " " + str(b, "LastName")).trim());
            p.addProperty("Email", email);
            p.addProperty("LoginID", email);
            p.addProperty("PhoneWork", str(b, "PhoneWork"));
            p.addProperty("CompanyName", "");
            p.addProperty("TimeZone", "UTC");
            p.addProperty("Admin", true);
            p.addProperty("ProfileImageUrl", "");
            p.addProperty("PWPRegistrationSource", StubServer.num(b, "PWPRegistrationSource"));
            place(p, StubServer.num(b, "CountryID"), StubServer.num(b, "StateID"));
            JsonObject u = new JsonObject();
            u.addProperty("LoginId", email);
            u.addProperty("Password", password);
            u.addProperty("Pin", "");
            u.addProperty("AuthSecurityMode", 0);
            u.addProperty("ReferralCode", str(b, "ReferralCode"));
            u.add("Profile", p);
            synchronized (s) {
                s.coll("users").add(u);
            }
            startSession(r, u);
            s.json(r, p);
        }
    }

    /** Sets CountryID/StateID and their names from countries.json and states.json (none for 0). */
    void place(JsonObject p, long countryId, long stateId) {
        JsonObject c = s.find("countries", "CountryID", countryId), st = s.find("states", "StateID", stateId);
        p.addProperty("CountryID", countryId);
        p.addProperty("CountryName", countryId == 0 || c == null ? "" : str(c, "CountryName"));
        p.addProperty("StateID", stateId);
        p.addProperty("StateName", stateId == 0 || st == null ? "" : str(st, "StateName"));
    }

    /** action=1: countries; action=2: the states of countryId. */
    void location(StubServer.Req r) throws IOException {
        if (r.qLong("action") == 1) {
            s.json(r, s.coll("countries"));
        } else if (r.qLong("action") == 2) {
            if (s.find("countries", "CountryID", r.qLong("countryId")) == null) {
                s.error(r.ex, 404, 404, "No such country");
                return;
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.coll("states")) {
                if (StubServer.num(e.getAsJsonObject(), "CountryID") == r.qLong("countryId")) out.add(e);
            }
            s.json(r, out);
        } else {
            s.error(r.ex, 400, 5, "Unknown action");
        }
    }

    // ---- device registration: what /UserSystemMap was sent, per user, in memory --------------------

    /** With the app's details it maps the device to the user; with SystemName alone it unlinks it. */
    void userSystemMap(StubServer.Req r) throws IOException {
        JsonObject b = body(r);
        String system = str(b, "SystemName");
        if (system.isEmpty()) {
            s.error(r.ex, 400, 5, "SystemName is required.");
            return;
        }
        synchronized (s) {
            JsonArray maps = s.coll("usersystemmaps");
            for (int i = maps.size() - 1; i >= 0; i--) {
                JsonObject m = maps.get(i).getAsJsonObject();
                if (StubServer.num(m, "PWUserID") == r.userId() && str(m, "SystemName").equals(system)) maps.remove(i);
            }
            if (!b.has("APPVersion") && !b.has("OSType")) {
                s.json(r, true);
                return;
            }
            b.addProperty("PWUserID", r.userId());
            b.addProperty("UserSystemMapID", ++s.nextId);
            b.addProperty("CreateDate", StubServer.UTC.format(Instant.now()));
            maps.add(b);
        }
        s.json(r, b);
    }

    // ---- profile ---------------------------------------------------------------------------------

    /** Stores what the edit sends on the user's profile and answers with it as UserInfo (Contact inside). */
    void profileUpdate(StubServer.Req r) throws IOException {
        JsonObject b = body(r);
        if (str(b, "FirstName").isEmpty()) {
            s.error(r.ex, 400, 5, "Please provide your first name.");
            return;
        }
        JsonObject p = r.user.getAsJsonObject("Profile");
        synchronized (s) {
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (!e.getKey().equals("PWUserID") && !e.getKey().equals("PWContactID")
                        && !e.getKey().equals("Country") && !e.getKey().equals("State")) {
                    p.add(e.getKey(), e.getValue());
                }
            }
            if (StubServer.num(p, "PWContactID") == 0) p.addProperty("PWContactID", ++s.nextId);
            place(p, StubServer.num(b.has("Country") ? b.getAsJsonObject("Country") : new JsonObject(), "CountryID"),
                    StubServer.num(b.has("State") ? b.getAsJsonObject("State") : new JsonObject(), "StateID"));
            if (b.has("CompanyTypeID")) {
                p.addProperty("CompanyType", str(b, "CompanyTypeID"));
                JsonObject type = s.find("companies", "PropertyID", StubServer.num(b, "CompanyTypeID"));
                p.addProperty("CompanyTypeName", b.has("CompanyOtherType") ? str(b, "CompanyOtherType")
                        : type == null ? "" : str(type, "PropertyDesc"));
            }
            p.addProperty("UserName", (str(p, "FirstName") + " " + str(p, "LastName")).trim());
            p.addProperty("IsProfileCompleted", true);
        }
        s.json(r, userInfo(r.user));
    }

    JsonObject userInfo(JsonObject u) {
        JsonObject p = u.getAsJsonObject("Profile"), info = new JsonObject(), contact = new JsonObject();
        for (String k : new String[] {"Address1", "Address2", "City", "CompanyName", "CountryID", "CountryName", "Email",
                "Fax", "FirstName", "LastName", "MiddleName", "PWAccountID", "PWContactID", "PhoneWork", "PhoneMobile",
                "PhoneExt", "Phone", "Pager", "PhoneAfterHrs", "StateID", "StateName", "ZipCode", "WebURL"}) {
            if (p.has(k)) contact.add(k, p.get(k));
        }
        for (String k : new String[] {"PWUserID", "PWAccountID", "PWContactID", "UserName", "Admin", "CompanyType",
                "CompanyTypeName", "IsProfileCompleted", "Email", "FirstName", "LastName", "PhoneWork", "CountryID",
                "StateID", "PWPRegistrationSource"}) {
            if (p.has(k)) info.add(k, p.get(k));
        }
        info.addProperty("Title", str(p, "JobTitle"));
        info.addProperty("LoginID", u.get("LoginId").getAsString());
        info.add("Contact", contact);
        return info;
    }

    /** Stores the picture (Base64 ImageBytes) on the S3 side and gives its address. */
    void profilePicture(StubServer.Req r) throws IOException {
        JsonObject b = body(r);
        if (str(b, "ImageBytes").isEmpty() || str(b, "ImageName").isEmpty()) {
            s.error(r.ex, 400, 5, "No picture was sent.");
            return;
        }
        String key = StubServer.BUCKET + "/profile/" + r.userId() + "/" + str(b, "ImageName");
        s.objects.put(key, Base64.getMimeDecoder().decode(str(b, "ImageBytes")));
        String url = s.url() + "/" + key;
        r.user.getAsJsonObject("Profile").addProperty("ProfileImageUrl", url);
        JsonObject o = new JsonObject();
        o.addProperty("ProfileImageURLKey", url);
        s.json(r, o);
    }

    // ---- global search over the other collections --------------------------------------------------

    /** Module id (Enums.GlobalSearchModuleID), collection, answer list and the fields searched. */
    static final String[][] MODULES = {
            {"1", "projects", "Projects", "ProjectName,ProjectNumber,ProjectDescription,City"},
            {"2", "documents", "Documents", "DocumentName,DisplayName,OriginalFileName,SheetDescription"},
            {"3", "folders", "Folders", "FolderName"},
            {"13", "punches", "Punches", "PunchDescription,AssigneeRemarks"},
            {"15", "rfis", "Rfis", "Subject,Question"},
            {"17", "albums", "Albums", "AlbumName"},
            {"17", "photos", "Photos", "ImageName,OriginalFileName"},
            {"18", "submittals", "Submittal", "SubmittalName,SubmittalNumber"},
            {"19", "emails", "OutLookList", "Subject"}};

    /**
     * Criteria {ModuleIDs "1,2,...", SearchKeyword, SyncProjects, GuestProjects}, Items {CurrentPageIndex,
     * PageSize}: the matches in the user's projects (those named, when any are), a list per module;
     * an empty list is left out.
     */
    void globalSearch(StubServer.Req r) throws IOException {
        JsonObject b = body(r);
        JsonObject criteria = b.has("Criteria") ? b.getAsJsonObject("Criteria") : new JsonObject();
        JsonObject items = b.has("Items") ? b.getAsJsonObject("Items") : new JsonObject();
        String keyword = str(criteria, "SearchKeyword").toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            s.error(r.ex, 400, 5, "Please give a word to search for.");
            return;
        }
        String modules = "," + str(criteria, "ModuleIDs").replace(" ", "") + ",";
        JsonArray named = new JsonArray();
        for (String k : new String[] {"SyncProjects", "GuestProjects"}) {
            if (criteria.get(k) instanceof JsonArray) named.addAll(criteria.getAsJsonArray(k));
        }
        long page = Math.max(1, StubServer.num(items, "CurrentPageIndex"));
        long size = StubServer.num(items, "PageSize") > 0 ? StubServer.num(items, "PageSize") : 50;
        JsonArray mine = new JsonArray();
        for (JsonElement e : s.coll("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("Users") || p.getAsJsonArray("Users").contains(new com.google.gson.JsonPrimitive(r.userId()))) {
                mine.add(StubServer.num(p, "PINProjectID"));
            }
        }
        JsonObject out = new JsonObject();
        long found = 0;
        for (String[] m : MODULES) {
            if (!modules.equals(",,") && !modules.contains("," + m[0] + ",")) continue;
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.inProject(m[1], 0)) {
                JsonObject o = e.getAsJsonObject();
                JsonElement pid = new com.google.gson.JsonPrimitive(StubServer.num(o, "PINProjectID"));
                if (!mine.contains(pid) || (named.size() > 0 && !m[1].equals("projects") && !named.contains(pid))) continue;
                for (String f : m[3].split(",")) {
                    if (str(o, f).toLowerCase(Locale.ROOT).contains(keyword)) {
                        hits.add(m[1].equals("projects") ? s.projectFigures(o) : o);
                        break;
                    }
                }
            }
            found += hits.size();
            JsonArray pageOf = new JsonArray();
            for (long i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) pageOf.add(hits.get((int) i));
            if (pageOf.size() > 0) out.add(m[2], pageOf);
        }
        out.addProperty("MatchFound", found);
        s.json(r, out);
    }
}
