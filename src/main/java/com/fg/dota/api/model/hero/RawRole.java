package com.fg.dota.api.model.hero;

import java.util.ArrayList;
import java.util.List;

public class RawRole {
    private String role;

    /**
     * "Lane Support" becomes LANE_SUPPORT. Unknown text throws IllegalArgumentException.
     */
    private Hero.Role toRole() {
        return Hero.Role.valueOf(role.toUpperCase().replace(" ", "_"));
    }

    /**
     * A null list gives an empty list, and the input order is kept.
     */
    public static List<Hero.Role> toRoles(List<RawRole> rawRoles) {
        List<Hero.Role> roles = new ArrayList<>();

        if (rawRoles != null) {
            for (RawRole rawRole : rawRoles) {
                roles.add(rawRole.toRole());
            }
        }

        return roles;
    }
}
