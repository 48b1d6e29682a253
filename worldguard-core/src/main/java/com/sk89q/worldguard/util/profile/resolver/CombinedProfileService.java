/*
 * Chains several profile services in list order. Each lookup stops at the first non-null answer,
 * and an exception from any service ends the search at once.
 */
package com.sk89q.worldguard.util.profile.resolver;

import com.sk89q.worldguard.util.profile.Profile;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Asks each service in turn; the first that finds the profile answers.
 */
public class CombinedProfileService implements ProfileService {

    private final List<ProfileService> services;

    public CombinedProfileService(List<ProfileService> services) {
        this.services = services;
    }

    @Override
    public int getIdealRequestLimit() {
        // Takes the smallest limit among the services, so limits of 100 and 10 give 10. An empty
        // list gives Integer.MAX_VALUE.
        return services.stream().mapToInt(ProfileService::getIdealRequestLimit).min().orElse(Integer.MAX_VALUE);
    }

    @Override
    public Profile findByName(String name) throws IOException, InterruptedException {
        // Order matters: an earlier service's answer hides a later one's, even when both would
        // find the profile.
        for (ProfileService service : services) {
            Profile profile = service.findByName(name);
            if (profile != null) {
                return profile;
            }
        }
        return null;
    }

    @Override
    public Profile findByUuid(UUID uuid) throws IOException, InterruptedException {
        for (ProfileService service : services) {
            Profile profile = service.findByUuid(uuid);
            if (profile != null) {
                return profile;
            }
        }
        return null;
    }

}
