// Stand-in for the EaseMob chat SDK's EMGroupManager: the groups "on the server" and the ones
// known locally are both kept in memory in this process; the server rules (owner only may add,
// remove, rename or dissolve) are enforced here.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private final Map<String, EMGroup> serverGroups = new LinkedHashMap<>();
    private final Map<String, EMGroup> localGroups = new LinkedHashMap<>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /**
     * desc and needApprovalRequired are ignored here, while the SDK's group keeps its description
     * and whether joining needs approval.
     */
    public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired)
            throws EaseMobException {
        String owner = currentUser();
        EMGroup group = new EMGroup(String.valueOf(nextId.getAndIncrement()), groupName, owner);
        group.addMember(owner);
        for (String member : members) {
            group.addMember(member);
        }
        synchronized (this) {
            // One shared EMGroup object goes into both maps and is also returned to the creator. A
            // rename or member change therefore shows at once through getGroup, getGroupFromServer
            // and every reference already held. In the SDK, local groups are separate copies of
            // what the server sent.
            serverGroups.put(group.getGroupId(), group);
            localGroups.put(group.getGroupId(), group);
        }
        return group;
    }

    /** The groups the logged-in user belongs to. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        String user = currentUser();
        List<EMGroup> groups = new ArrayList<>();
        synchronized (this) {
            for (EMGroup group : serverGroups.values()) {
                if (group.hasMember(user)) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        EMGroup group = serverGroups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " does not exist");
        }
        return group;
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        localGroups.put(group.getGroupId(), group);
    }

    /** The locally known group, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return localGroups.get(groupId);
    }

    public void changeGroupName(String groupId, String name) throws EaseMobException {
        ownedGroup(groupId).setGroupName(name);
    }

    public void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
        EMGroup group = ownedGroup(groupId);
        for (String user : users) {
            group.addMember(user);
        }
    }

    public void removeUserFromGroup(String groupId, String user) throws EaseMobException {
        EMGroup group = ownedGroup(groupId);
        if (user.equals(group.getOwner())) {
            throw new EaseMobException("the owner cannot be removed");
        }
        if (!group.hasMember(user)) {
            throw new EaseMobException(user + " is not a member of group " + groupId);
        }
        group.removeMember(user);
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        String user = currentUser();
        EMGroup group = getGroupFromServer(groupId);
        if (user.equals(group.getOwner())) {
            throw new EaseMobException("the owner cannot leave, only dissolve the group");
        }
        if (!group.hasMember(user)) {
            throw new EaseMobException(user + " is not a member of group " + groupId);
        }
        group.removeMember(user);
        synchronized (this) {
            localGroups.remove(groupId);
        }
        EMChatManager.getInstance().deleteConversation(groupId);
    }

    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        ownedGroup(groupId);
        synchronized (this) {
            serverGroups.remove(groupId);
            localGroups.remove(groupId);
        }
        EMChatManager.getInstance().deleteConversation(groupId);
    }

    private EMGroup ownedGroup(String groupId) throws EaseMobException {
        String user = currentUser();
        EMGroup group = getGroupFromServer(groupId);
        if (!user.equals(group.getOwner())) {
            throw new EaseMobException("only the owner of group " + groupId + " may do this");
        }
        return group;
    }

    private static String currentUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }
}
